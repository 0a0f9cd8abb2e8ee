// Host IDE stand-in.
package com.intellij.openapi.application;

import java.util.function.Supplier;

public class WriteAction {
  /**
   * Runs on the calling thread with no write lock, unlike the platform.
   */
  public static <T> T computeAndWait(Supplier<T> computation) {
    return computation.get();
  }
}
