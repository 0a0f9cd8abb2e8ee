// Host IDE stand-in.
package com.intellij.openapi.options;

public class ConfigurableEP<T> {
  public String id;
  public String key;
  public String bundle;
  public String groupId;
  public int groupWeight;
  public String parentId;
}
