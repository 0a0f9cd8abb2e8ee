// Host IDE stand-in.
package com.intellij.ide.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileCopyPasteUtil {
  /**
   * Only the Java file-list flavor is checked, unlike the IDE, which also accepts a URI-list
   * flavor on Linux.
   */
  public static boolean isFileListFlavorAvailable(DataFlavor[] flavors) {
    return Arrays.asList(flavors).contains(DataFlavor.javaFileListFlavor);
  }

  public static List<File> getFileList(Transferable transferable) {
    try {
      return (List<File>)transferable.getTransferData(DataFlavor.javaFileListFlavor);
    }
    catch (Exception e) {
      return null;
    }
  }
}
