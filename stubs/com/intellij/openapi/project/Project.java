// Host IDE stand-in.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A plain class with public fields here, whereas the IDE's Project is an interface.
 */
public class Project {
  public final Set<VirtualFile> attachedDirectories = new LinkedHashSet<>();
  public Path lastOpenedFile;
}
