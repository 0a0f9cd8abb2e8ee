/*
 * Lets files dropped onto an editor be attached to the project as directories. Any transfer
 * carrying a file list is claimed, but only dropped directories that resolve in the virtual file
 * system are attached, with undo.
 */
package com.intellij.database.ide;

import com.intellij.ide.actions.AttachDirectoryUtils;
import com.intellij.ide.dnd.FileCopyPasteUtil;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.editor.CustomFileDropHandler;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.ContainerUtil;

import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataGripDropHandler extends CustomFileDropHandler {
  @Override
  public boolean canHandle(@NotNull Transferable t, @Nullable Editor editor) {
    return FileCopyPasteUtil.isFileListFlavorAvailable(t.getTransferDataFlavors());
  }

  @Override
  public boolean handleDrop(@NotNull Transferable t, @Nullable Editor editor, Project project) {
    List<File> list = FileCopyPasteUtil.getFileList(t);
    List<File> dirs = list == null ? null : ContainerUtil.filter(list, File::isDirectory);
    // Returning false when no directories were dropped, for example only plain files, reports the
    // drop as unhandled.
    if (dirs == null || dirs.isEmpty()) {
      return false;
    }
    // The lookup runs with refresh enabled inside a write action and waits for it. Paths that
    // still cannot be resolved are skipped, and if none resolve the drop is declined.
    List<VirtualFile> toAttach = WriteAction.computeAndWait(() -> ContainerUtil.mapNotNull(dirs, file -> VfsUtil.findFileByIoFile(file, true)));
    if (toAttach.isEmpty()) {
      return false;
    }
    AttachDirectoryUtils.addDirectoriesWithUndo(project, toAttach);
    return true;
  }
}
