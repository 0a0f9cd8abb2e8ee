// Host IDE stand-in.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends AnAction {
  public final List<AnAction> children;

  public DefaultActionGroup(AnAction... actions) {
    children = new ArrayList<>(List.of(actions));
  }

  /**
   * Ignores id and matches only the action instance, unlike the platform.
   */
  public void remove(AnAction action, String id) {
    children.remove(action);
  }
}
