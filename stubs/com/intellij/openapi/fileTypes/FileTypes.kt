// Stand-in for the IDE.
package com.intellij.openapi.fileTypes

import com.intellij.openapi.vfs.VirtualFile

data class FileType(val name: String) {
    val isBinary get() = name in setOf("png", "jpg", "gif", "ico", "jar", "zip", "class")
}

object FileTypeManager {
    fun getInstance() = this

    /**
     * The type is just the extension, or empty when there is none; the IDE maps names to its
     * registered file types.
     */
    fun getFileTypeByFileName(name: String) = FileType(name.substringAfterLast('.', ""))

    fun getFileTypeByFile(file: VirtualFile) = getFileTypeByFileName(file.name)
}
