// Host IDE stand-in.
package com.intellij.ide.actions;

public class ActivateToolWindowAction {
  public static class Manager {
    public static String getActionIdForToolWindow(String id) {
      return "Activate" + id + "ToolWindow";
    }
  }
}
