// Host IDE stand-in.
package com.intellij.openapi.options;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface Configurable {
  ExtensionPointName<ConfigurableEP<Configurable>> APPLICATION_CONFIGURABLE = new ExtensionPointName<>();
  ExtensionPointName<ConfigurableEP<Configurable>> PROJECT_CONFIGURABLE = new ExtensionPointName<>();
}
