// Host IDE stand-in.
package com.intellij.openapi.vcs.checkin;

import com.intellij.openapi.extensions.ExtensionPointName;

/**
 * An interface here; the platform declares an abstract class.
 */
public interface CheckinHandlerFactory {
  ExtensionPointName<CheckinHandlerFactory> EP_NAME = new ExtensionPointName<>();
}
