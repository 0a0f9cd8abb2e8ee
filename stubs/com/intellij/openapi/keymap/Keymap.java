// Host IDE stand-in.
package com.intellij.openapi.keymap;

public interface Keymap {
  boolean canModify();
}
