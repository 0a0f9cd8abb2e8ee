// Host IDE stand-in.
package com.intellij.openapi.vcs.checkin;

public class OptimizeOptionsCheckinHandlerFactory implements CheckinHandlerFactory {
}
