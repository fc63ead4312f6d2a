// Stand-in for the IDE.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(private val file: File) {
    val name: String get() = file.name
    val path: String get() = file.path
    /**
     * Read from disk each time.
     */
    val isDirectory get() = file.isDirectory
    val timeStamp get() = file.lastModified()
}
