/*
 * Lets extensions add listeners that live as long as a project. When a project opens,
 * ProvenanceListenerStarter asks each registered ProvenanceListenerProvider for a Disposable
 * listener. It gives every provider the same coroutine scope, taken from the project's
 * AuthorshipExportListener service. Each listener is registered under the project, and nothing
 * starts while provenance is switched off by its system property.
 */
package com.intellij.code.provenance

import com.intellij.code.provenance.core.ProvenanceRegistry
import com.intellij.code.provenance.core.git.listeners.AuthorshipExportListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope

interface ProvenanceListenerProvider {
    fun createListener(project: Project, scope: CoroutineScope): Disposable

    companion object {
        val EP_NAME = ExtensionPointName<ProvenanceListenerProvider>("com.intellij.code.provenance.listenerProvider")
    }
}

// Starts each provider's listener when a project opens, until the project is disposed
class ProvenanceListenerStarter : ProjectActivity {
    override suspend fun execute(project: Project) {
        // Returns before any provider is asked when the code.provenance.active property is exactly
        // "false".
        if (!ProvenanceRegistry.isProvenanceActive) return
        // One scope is shared by all listeners: the one held by the project's
        // AuthorshipExportListener service.
        val scope = AuthorshipExportListener.getInstance(project).scope
        for (provider in ProvenanceListenerProvider.EP_NAME.extensionList) {
            // Registering under the project makes disposing the project dispose each listener too.
            Disposer.register(project, provider.createListener(project, scope))
        }
    }
}
