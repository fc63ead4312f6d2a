// Stand-in for the IDE.
package com.intellij.openapi.vcs.changes

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile

class ContentRevision(val file: FilePath, val revisionNumber: VcsRevisionNumber) {
    /**
     * Reads the file as it now is on disk, whatever the revision; the IDE gives that revision's
     * own content.
     */
    val content: String? get() = file.file.readText()
}

class Change(val beforeRevision: ContentRevision?, val afterRevision: ContentRevision?) {
    enum class Type { NEW, MODIFICATION, DELETED }

    val type get() = if (beforeRevision == null) Type.NEW else if (afterRevision == null) Type.DELETED else Type.MODIFICATION
    val virtualFile get() = afterRevision?.let { VirtualFile(it.file.file) }
}

class CommitContext
