// Host IDE stand-in.
package com.intellij.util.concurrency;

import com.intellij.openapi.application.ApplicationManager;

public class AppJavaExecutorUtil {
  /**
   * Shares the application's single pooled thread instead of a separate IO pool.
   */
  public static void executeOnPooledIoThread(Runnable runnable) {
    ApplicationManager.getApplication().executeOnPooledThread(runnable);
  }
}
