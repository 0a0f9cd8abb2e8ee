// Host IDE stand-in.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableEP;

public class ConfigurableExtensionPointUtil {
  public static void patch(String id, String parentId, String bundle) {
    for (ConfigurableEP<Configurable> ep : Configurable.APPLICATION_CONFIGURABLE.getExtensionList()) {
      if (id.equals(ep.id)) {
        ep.parentId = parentId;
        ep.bundle = bundle;
      }
    }
  }
}
