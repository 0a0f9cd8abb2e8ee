// Host IDE stand-in.
package com.intellij.openapi.extensions;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

public class ExtensionPointName<T> {
  private final List<ExtensionComponentAdapter> adapters = new ArrayList<>();

  public ExtensionPointName<T> getPoint() {
    return this;
  }

  public void registerExtension(String className, String orderId, T extension) {
    adapters.add(new ExtensionComponentAdapter(className, orderId, extension));
  }

  public void unregisterExtensions(BiPredicate<String, ExtensionComponentAdapter> filter, boolean stopAfterFirstMatch) {
    for (ExtensionComponentAdapter adapter : List.copyOf(adapters)) {
      if (!filter.test(adapter.className(), adapter)) {
        adapters.remove(adapter);
        if (stopAfterFirstMatch) return;
      }
    }
  }

  public void unregisterExtension(T extension) {
    adapters.removeIf(adapter -> adapter.instance() == extension);
  }

  public List<T> getExtensionList() {
    return adapters.stream().map(adapter -> (T)adapter.instance()).toList();
  }

  /**
   * Ignores the project and returns the one shared list; the platform reads the extensions from
   * the given project's area.
   */
  public List<T> getExtensions(Project project) {
    return getExtensionList();
  }
}
