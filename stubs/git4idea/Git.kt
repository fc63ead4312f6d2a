// Stand-in for the IDE's git support.
package git4idea

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.VcsRevisionNumber
import com.intellij.openapi.vcs.changes.ContentRevision
import java.util.Date

class GitRevisionNumber(val timestamp: Date) : VcsRevisionNumber

object GitContentRevision {
    /**
     * Ignores project here; the IDE uses it to load the revision's content from git.
     */
    fun createRevision(filePath: FilePath, revisionNumber: VcsRevisionNumber, project: Project) = ContentRevision(filePath, revisionNumber)
}
