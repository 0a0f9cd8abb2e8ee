// Host IDE stand-in.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ActionConfigurationCustomizer {
  interface LightCustomizeStrategy {
    Object customize(ActionRuntimeRegistrar actionRegistrar, Continuation<? super Unit> completion);
  }
}
