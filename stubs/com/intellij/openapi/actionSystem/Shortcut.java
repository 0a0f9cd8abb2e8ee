// Host IDE stand-in.
package com.intellij.openapi.actionSystem;

public record Shortcut(String keystroke) {
}
