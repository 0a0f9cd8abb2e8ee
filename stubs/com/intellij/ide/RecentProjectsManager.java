// Host IDE stand-in.
package com.intellij.ide;

public class RecentProjectsManager {
  private static final RecentProjectsManager INSTANCE = new RecentProjectsManagerBase();

  public static RecentProjectsManager getInstance() {
    return INSTANCE;
  }
}
