// Host IDE stand-in.
package com.intellij.util.messages;

public class MessageBus {
  public final MessageBusConnection connection = new MessageBusConnection();

  /**
   * Returns the same connection on every call; the platform creates a new one each time.
   */
  public MessageBusConnection connect() {
    return connection;
  }
}
