// Host IDE stand-in.
package com.intellij.openapi.keymap.ex;

import com.intellij.openapi.keymap.Keymap;

import java.util.ArrayList;
import java.util.List;

public class KeymapManagerEx {
  private static final KeymapManagerEx INSTANCE = new KeymapManagerEx();
  /**
   * Starts empty, unlike the IDE, which comes with its bundled default keymaps.
   */
  public final List<Keymap> keymaps = new ArrayList<>();

  public static KeymapManagerEx getInstanceEx() {
    return INSTANCE;
  }

  public Keymap[] getAllKeymaps() {
    return keymaps.toArray(new Keymap[0]);
  }
}
