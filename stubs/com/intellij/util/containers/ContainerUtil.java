// Host IDE stand-in.
package com.intellij.util.containers;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public class ContainerUtil {
  public static <T> List<T> filter(List<T> list, Predicate<T> condition) {
    return list.stream().filter(condition).toList();
  }

  public static <T, V> List<V> mapNotNull(List<T> list, Function<T, V> mapping) {
    return list.stream().map(mapping).filter(Objects::nonNull).toList();
  }
}
