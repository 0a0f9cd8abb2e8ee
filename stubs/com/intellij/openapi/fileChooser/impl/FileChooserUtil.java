// Host IDE stand-in.
package com.intellij.openapi.fileChooser.impl;

import com.intellij.openapi.project.Project;

import java.nio.file.Path;

public class FileChooserUtil {
  public static Path getLastOpenedFile(Project project) {
    return project.lastOpenedFile;
  }

  /**
   * The path is kept in a plain project field rather than the IDE's stored properties, so a null
   * project throws here.
   */
  public static void setLastOpenedFile(Project project, Path file) {
    project.lastOpenedFile = file;
  }
}
