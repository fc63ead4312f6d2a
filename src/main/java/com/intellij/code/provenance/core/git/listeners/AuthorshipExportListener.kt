/*
 * A per-project service that holds the coroutine scope which ProvenanceListenerStarter hands to
 * every listener provider. It can also subscribe to git stash events, writing one log line per
 * stash.
 */
package com.intellij.code.provenance.core.git.listeners

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import git4idea.stash.GitStashTracker
import kotlinx.coroutines.CoroutineScope

class AuthorshipExportListener(private val project: Project, val scope: CoroutineScope) {
    // Logs each stash made in the project until parentDisposable is disposed
    fun startStashTracking(parentDisposable: Disposable) {
        // Each file name comes from the after revision, or from the before revision when there is
        // none, so deleted files are listed too, as in "Stash 'wip': [A.kt, gone.kt, logo.png]".
        GitStashTracker.getInstance(project).addListener({ message, changes ->
            LOG.info("Stash '$message': ${changes.map { (it.afterRevision ?: it.beforeRevision)?.file?.name }}")
        }, parentDisposable)
    }

    companion object {
        private val LOG = logger<AuthorshipExportListener>()

        fun getInstance(project: Project) = project.getService(AuthorshipExportListener::class.java)
    }
}
