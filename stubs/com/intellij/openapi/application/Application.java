// Host IDE stand-in.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Application {
  private final MessageBus messageBus = new MessageBus();
  /**
   * One daemon thread runs tasks in order here, unlike the platform's multi-thread pool.
   */
  private final ExecutorService pool = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task);
    thread.setDaemon(true);
    return thread;
  });

  public boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  public MessageBus getMessageBus() {
    return messageBus;
  }

  public boolean isDispatchThread() {
    return EventQueue.isDispatchThread();
  }

  public Future<?> executeOnPooledThread(Runnable runnable) {
    return pool.submit(runnable);
  }
}
