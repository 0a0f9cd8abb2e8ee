// Host IDE stand-in.
package com.intellij.openapi.project;

import com.intellij.util.messages.Topic;

public interface ProjectManager {
  Topic<ProjectManagerListener> TOPIC = new Topic<>();
}
