// Host IDE stand-in.
package com.intellij.openapi.extensions;

public record ExtensionComponentAdapter(String className, String orderId, Object instance) {
  public String getOrderId() {
    return orderId;
  }
}
