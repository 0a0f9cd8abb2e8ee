// Host IDE stand-in.
package com.intellij.ide.util;

import java.util.HashMap;

public class PropertiesComponent extends HashMap<String, String> {
  private static final PropertiesComponent INSTANCE = new PropertiesComponent();

  public static PropertiesComponent getInstance() {
    return INSTANCE;
  }

  public String getValue(String name) {
    return get(name);
  }

  public boolean getBoolean(String name) {
    return Boolean.parseBoolean(get(name));
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    return containsKey(name) ? getBoolean(name) : defaultValue;
  }

  /**
   * A null value is stored here; the platform removes the key instead.
   */
  public void setValue(String name, String value) {
    put(name, value);
  }

  public void setValue(String name, boolean value) {
    put(name, String.valueOf(value));
  }

  public void unsetValue(String name) {
    remove(name);
  }
}
