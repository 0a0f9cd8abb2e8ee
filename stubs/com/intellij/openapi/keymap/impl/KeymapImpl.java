// Host IDE stand-in.
package com.intellij.openapi.keymap.impl;

import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.keymap.Keymap;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class KeymapImpl implements Keymap {
  private final boolean canModify;
  private final Map<String, Set<Shortcut>> own = new LinkedHashMap<>();

  public KeymapImpl(boolean canModify) {
    this.canModify = canModify;
  }

  public boolean canModify() {
    return canModify;
  }

  public boolean hasOwnActionId(String actionId) {
    return own.containsKey(actionId);
  }

  public String[] getOwnActionIds() {
    return own.keySet().toArray(new String[0]);
  }

  /**
   * Returns only this keymap's own shortcuts; the platform also falls back to those of a parent
   * keymap.
   */
  public Shortcut[] getShortcuts(String actionId) {
    return own.getOrDefault(actionId, Set.of()).toArray(new Shortcut[0]);
  }

  public void addShortcut(String actionId, Shortcut shortcut) {
    own.computeIfAbsent(actionId, id -> new LinkedHashSet<>()).add(shortcut);
  }

  public void removeShortcut(String actionId, Shortcut shortcut) {
    own.get(actionId).remove(shortcut);
  }

  public void clearOwnActionsId(String actionId) {
    own.remove(actionId);
  }
}
