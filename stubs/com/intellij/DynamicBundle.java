// Host IDE stand-in.
package com.intellij;

import java.util.Locale;

public class DynamicBundle {
  /**
   * Returns the JVM default locale, unlike the IDE, which takes the locale from its active
   * language plugin.
   */
  public static Locale getLocale() {
    return Locale.getDefault();
  }
}
