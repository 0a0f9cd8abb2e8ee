// Host IDE stand-in.
package com.intellij.openapi.editor;

public interface Editor {
}
