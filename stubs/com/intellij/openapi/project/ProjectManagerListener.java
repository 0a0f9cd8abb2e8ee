// Host IDE stand-in.
package com.intellij.openapi.project;

public interface ProjectManagerListener {
  void projectOpened(Project project);
}
