// Host IDE stand-in.
package com.intellij.util;

import java.util.Arrays;

public class ArrayUtil {
  public static <T> int indexOf(T[] array, T value) {
    return Arrays.asList(array).indexOf(value);
  }
}
