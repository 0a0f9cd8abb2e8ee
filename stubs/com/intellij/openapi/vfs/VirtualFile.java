// Host IDE stand-in.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public record VirtualFile(Path path) {
}
