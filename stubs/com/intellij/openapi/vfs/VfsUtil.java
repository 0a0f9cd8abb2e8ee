// Host IDE stand-in.
package com.intellij.openapi.vfs;

import java.io.File;

public class VfsUtil {
  /**
   * Ignores refreshIfNeeded and only checks that the file exists on disk.
   */
  public static VirtualFile findFileByIoFile(File file, boolean refreshIfNeeded) {
    return file.exists() ? new VirtualFile(file.toPath().toAbsolutePath().normalize()) : null;
  }
}
