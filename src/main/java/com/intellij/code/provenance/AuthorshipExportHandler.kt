/*
 * Declares an extension point for handlers that receive a commit's message, attempt number,
 * timestamp and per-file authorship data; EP_NAME lists the registered implementations.
 */
package com.intellij.code.provenance

import com.intellij.code.provenance.info.ChangedAuthorshipInfo
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface AuthorshipExportHandler {
    fun exportAuthorship(project: Project, commitMessage: String, attempt: Int, timestamp: Long, authorshipInfos: List<ChangedAuthorshipInfo>)

    companion object {
        val EP_NAME = ExtensionPointName<AuthorshipExportHandler>("com.intellij.code.provenance.authorshipExportHandler")
    }
}
