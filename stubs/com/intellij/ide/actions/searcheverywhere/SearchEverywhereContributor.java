// Host IDE stand-in.
package com.intellij.ide.actions.searcheverywhere;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface SearchEverywhereContributor {
  /**
   * The extension point is built without a name here, unlike the IDE, where every extension point
   * is named.
   */
  ExtensionPointName<SearchEverywhereContributor> EP_NAME = new ExtensionPointName<>();
}
