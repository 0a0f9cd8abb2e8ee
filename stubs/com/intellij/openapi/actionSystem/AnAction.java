// Host IDE stand-in.
package com.intellij.openapi.actionSystem;

public class AnAction {
}
