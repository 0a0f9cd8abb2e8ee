// Host IDE stand-in.
package com.intellij.util.messages;

import java.util.ArrayList;
import java.util.List;

public class MessageBusConnection {
  public final List<Object> listeners = new ArrayList<>();

  /**
   * Ignores the topic, so listeners of all topics share one list.
   */
  public <L> void subscribe(Topic<L> topic, L handler) {
    listeners.add(handler);
  }
}
