// Host IDE stand-in.
package com.intellij.util;

import kotlin.coroutines.Continuation;

import java.util.function.Consumer;

public class JavaCoroutines {
  public interface JavaContinuation<T> {
    void resume(T value);
  }

  /**
   * Never suspends: a resume after block returns is lost and null is returned.
   */
  public static <T> Object suspendJava(Consumer<JavaContinuation<T>> block, Continuation<? super T> completion) {
    Object[] resumedWith = new Object[1];
    block.accept(value -> resumedWith[0] = value);
    return resumedWith[0];
  }
}
