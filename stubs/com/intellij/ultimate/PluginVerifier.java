// Host IDE stand-in.
package com.intellij.ultimate;

public class PluginVerifier {
  public static void verifyUltimatePlugin() {
    throw new IllegalStateException("licence check refused: not licensed");
  }
}
