// Stand-in for the IDE.
package com.intellij.vcsUtil

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

object VcsUtil {
    fun getFilePath(file: VirtualFile) = FilePath(File(file.path))
}
