/*
 * Starts stash tracking on the project's AuthorshipExportListener, bound to a new disposable that
 * is returned to the caller.
 */
package com.intellij.code.provenance.core.git.providers

import com.intellij.code.provenance.ProvenanceListenerProvider
import com.intellij.code.provenance.core.git.listeners.AuthorshipExportListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope

class ProvenanceStashListenerProvider : ProvenanceListenerProvider {
    override fun createListener(project: Project, scope: CoroutineScope): Disposable {
        // Each call makes its own disposable, so listeners created for different calls are
        // disposed separately; the string is only a debug name.
        val listenerDisposable = Disposer.newDisposable("provenance-stash-listener")
        AuthorshipExportListener.getInstance(project).startStashTracking(listenerDisposable)
        // The caller owns this disposable; the scope argument is unused.
        return listenerDisposable
    }
}
