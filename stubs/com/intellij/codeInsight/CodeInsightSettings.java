// Host IDE stand-in.
package com.intellij.codeInsight;

public class CodeInsightSettings {
  private static final CodeInsightSettings INSTANCE = new CodeInsightSettings();
  public int REFORMAT_ON_PASTE;

  public static CodeInsightSettings getInstance() {
    return INSTANCE;
  }
}
