// Host IDE stand-in.
package com.intellij.ui;

public class NewUI {
  public static boolean isEnabled() {
    return Boolean.getBoolean("host.newUI");
  }
}
