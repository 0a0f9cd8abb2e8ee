// Host IDE stand-in.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;

import java.util.HashMap;
import java.util.Map;

public class ActionRuntimeRegistrar {
  private final Map<String, AnAction> actions = new HashMap<>();

  public AnAction getActionOrStub(String id) {
    return actions.get(id);
  }

  public String getId(AnAction action) {
    for (String id : actions.keySet()) {
      if (actions.get(id) == action) return id;
    }
    return null;
  }

  public void registerAction(String id, AnAction action) {
    // A second registration under the same id silently replaces the first, whereas the IDE reports
    // the duplicate id.
    actions.put(id, action);
  }
}
