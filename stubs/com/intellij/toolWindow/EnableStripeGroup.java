// Host IDE stand-in.
package com.intellij.toolWindow;

public class EnableStripeGroup {
  public static final Companion Companion = new Companion();

  public static class Companion {
    public boolean onToolbar;
    public boolean shouldEnable;
    public boolean enabled;

    public boolean hasActionOnToolbar() {
      return onToolbar;
    }

    public boolean shouldSingleStripeBeEnabled() {
      return shouldEnable;
    }

    public void setSingleStripeEnabled(boolean enabled) {
      this.enabled = enabled;
    }
  }
}
