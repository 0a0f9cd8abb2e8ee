// Host IDE stand-in.
package com.intellij.openapi.application;

public class ConfigImportHelper {
  /**
   * Reads the host.newUser system property, not the platform's record of a first start.
   */
  public static boolean isNewUser() {
    return Boolean.getBoolean("host.newUser");
  }
}
