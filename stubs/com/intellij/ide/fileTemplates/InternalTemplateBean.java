// Host IDE stand-in.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface InternalTemplateBean {
  ExtensionPointName<InternalTemplateBean> EP_NAME = new ExtensionPointName<>();
}
