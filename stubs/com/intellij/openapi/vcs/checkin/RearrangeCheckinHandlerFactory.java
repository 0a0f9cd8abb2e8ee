// Host IDE stand-in.
package com.intellij.openapi.vcs.checkin;

public class RearrangeCheckinHandlerFactory implements CheckinHandlerFactory {
}
