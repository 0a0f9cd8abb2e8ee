// Host IDE stand-in.
package com.intellij.ide;

public class RecentProjectsManagerBase extends RecentProjectsManager {
}
