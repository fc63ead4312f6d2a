// Stand-in for the IDE's git support.
package git4idea.stash

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vcs.changes.Change
import java.util.concurrent.CopyOnWriteArrayList

class GitStashTracker {
    /**
     * This class never calls listeners; the real tracker notifies on stash changes.
     */
    val listeners = CopyOnWriteArrayList<(String, Collection<Change>) -> Unit>()

    fun addListener(listener: (String, Collection<Change>) -> Unit, parentDisposable: Disposable) {
        listeners += listener
        Disposer.register(parentDisposable) { listeners -= listener }
    }

    companion object {
        fun getInstance(project: Project) = project.getService(GitStashTracker::class.java)
    }
}
