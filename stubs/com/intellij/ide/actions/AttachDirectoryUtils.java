// Host IDE stand-in.
package com.intellij.ide.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public class AttachDirectoryUtils {
  /**
   * Adds directly, without the undoable action the platform method registers.
   */
  public static void addDirectoriesWithUndo(Project project, List<VirtualFile> directories) {
    project.attachedDirectories.addAll(directories);
  }
}
