// Host IDE stand-in.
package com.intellij.openapi.application.ex;

public class ApplicationManagerEx {
  public static boolean isInIntegrationTest() {
    return Boolean.getBoolean("host.integrationTest");
  }
}
