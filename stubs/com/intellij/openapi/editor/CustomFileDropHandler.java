// Host IDE stand-in.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import java.awt.datatransfer.Transferable;

public abstract class CustomFileDropHandler {
  public abstract boolean canHandle(Transferable t, Editor editor);

  public abstract boolean handleDrop(Transferable t, Editor editor, Project project);
}
