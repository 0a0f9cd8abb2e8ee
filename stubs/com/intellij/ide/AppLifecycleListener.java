// Host IDE stand-in.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

import java.util.List;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>();

  /**
   * Abstract here; the platform declares it as an empty default method.
   */
  void appFrameCreated(List<String> commandLineArgs);
}
