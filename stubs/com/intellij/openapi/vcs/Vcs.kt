// Stand-in for the IDE: the current revision of a file is the file on disk.
package com.intellij.openapi.vcs

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vfs.VirtualFile
import git4idea.GitRevisionNumber
import java.io.File
import java.util.Date

class CheckinProjectPanel(val project: Project, val selectedChanges: Collection<Change>, val commitMessage: String)

class FilePath(val file: File) {
    val name: String get() = file.name
}

interface VcsRevisionNumber

object ProjectLevelVcsManager {
    fun getInstance(project: Project) = this

    /**
     * Gives a VCS for any file; the IDE returns null for files that are not under a VCS root.
     */
    fun getVcsFor(file: VirtualFile): AbstractVcs? = AbstractVcs
}

object AbstractVcs {
    val diffProvider: DiffProvider? = DiffProvider
}

object DiffProvider {
    fun getCurrentRevision(file: VirtualFile): VcsRevisionNumber? = GitRevisionNumber(Date(file.timeStamp))
}
