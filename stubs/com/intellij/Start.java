// Host IDE stand-in: starts the plugin as the host does and prints what it did.
package com.intellij;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar;
import com.intellij.openapi.actionSystem.impl.ActionConfigurationCustomizer;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.CustomFileDropHandler;
import com.intellij.openapi.keymap.ex.KeymapManagerEx;
import com.intellij.openapi.keymap.impl.KeymapImpl;
import com.intellij.openapi.project.Project;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Start {
  public static void main(String[] args) throws Exception {
    // Unlike the platform, which parses plugin.xml as XML and creates extensions when they are
    // needed, this stub scans the raw text with a case-insensitive regular expression. It builds
    // every implementation class at once, in file order. Only an exception thrown by a constructor
    // is caught and printed as refused; any other failure ends main.
    Matcher matcher = Pattern.compile("(?i)implementation=\"(.+?)\"").matcher(new String(Start.class.getResourceAsStream("/META-INF/plugin.xml").readAllBytes()));
    while (matcher.find()) {
      Constructor<?> constructor = Class.forName(matcher.group(1)).getDeclaredConstructor();
      constructor.setAccessible(true);
      Object instance;
      try {
        instance = constructor.newInstance();
      }
      catch (InvocationTargetException e) {
        System.out.println(matcher.group(1) + " refused: " + e.getCause().getMessage());
        continue;
      }
      System.out.println(matcher.group(1) + " loaded");
      if (instance instanceof ActionConfigurationCustomizer.LightCustomizeStrategy customizer) {
        ActionRuntimeRegistrar registrar = new ActionRuntimeRegistrar();
        AnAction widget = new AnAction();
        registrar.registerAction("NewUiRunWidget", widget);
        DefaultActionGroup toolbar = new DefaultActionGroup(widget);
        registrar.registerAction("MainToolbarRight", toolbar);
        KeymapImpl keymap = new KeymapImpl(false);
        for (String binding : ("ActivateProjectToolWindow=alt-1 ActivateBookmarksToolWindow=alt-2 GotoRelated=R "
                               + "ShowProjectStructureSettings=S DatabaseView.PropertiesAction=P Compile=C").split(" ")) {
          keymap.addShortcut(binding.split("=")[0], new Shortcut(binding.split("=")[1]));
        }
        KeymapManagerEx.getInstanceEx().keymaps.add(keymap);
        customizer.customize(registrar, null);
        ApplicationManager.getApplication().executeOnPooledThread(() -> {}).get();
        System.out.println("  run widget in MainToolbarRight: " + toolbar.children.contains(widget)
                           + ", in DG.NewUiRunWidget: " + ((DefaultActionGroup)registrar.getActionOrStub("DG.NewUiRunWidget")).children.contains(widget));
        for (String id : keymap.getOwnActionIds()) {
          System.out.println("  bundled keymap: " + id + " " + List.of(keymap.getShortcuts(id)));
        }
      }
      if (instance instanceof CustomFileDropHandler handler) {
        Project project = new Project();
        List<File> files = Arrays.stream(args).map(File::new).toList();
        Transferable drop = new Transferable() {
          public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.javaFileListFlavor};
          }

          public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.javaFileListFlavor.equals(flavor);
          }

          public Object getTransferData(DataFlavor flavor) {
            return files;
          }
        };
        System.out.println("  drop handled: " + (handler.canHandle(drop, null) && handler.handleDrop(drop, null, project))
                           + ", attached directories: " + project.attachedDirectories);
      }
    }
  }
}
