// Host IDE stand-in.
package com.intellij.usages.rules;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface UsageGroupingRuleProvider {
  ExtensionPointName<UsageGroupingRuleProvider> EP_NAME = new ExtensionPointName<>();
}
