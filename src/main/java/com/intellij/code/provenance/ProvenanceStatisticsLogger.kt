/*
 * Writes one info log line per call that sums up a trigger: each file's new line indexes and edit
 * paces, file type counts and deleted line count.
 */
package com.intellij.code.provenance

import com.intellij.code.provenance.info.ProvenanceStatisticsInfo
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project

object ProvenanceStatisticsLogger {
    private val LOG = logger<ProvenanceStatisticsLogger>()

    fun logAuthorshipStatistics(project: Project, stats: List<ProvenanceStatisticsInfo>, triggerName: String, fileTypes: Map<FileType, Int>, deletedLines: Int) {
        // An entry reads like "A.kt lines [1] pace 1.0/2.0", with lineEditPaceV1 first and
        // lineEditPace second; entries are joined with ", ".
        val files = stats.joinToString { "${it.authorship.virtualFile.name} lines ${it.authorship.lines.map { line -> line.index }} pace ${it.lineEditPaceV1}/${it.lineEditPace}" }
        LOG.info("$triggerName: files [$files], types ${fileTypes.mapKeys { it.key.name }}, deleted lines $deletedLines")
    }
}
