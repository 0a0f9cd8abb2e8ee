// Host IDE stand-in.
package com.intellij.util;

public class SystemProperties {
  public static String getUserHome() {
    return System.getProperty("user.home");
  }
}
