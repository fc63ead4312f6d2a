/*
 * After a successful commit, builds per-file authorship records for the committed changes, logs
 * statistics about them and passes them to every registered AuthorshipExportHandler. The factory
 * gives each commit its own handler bound to the commit panel. That handler reads the panel's
 * changes and message, then moves the work to an IO coroutine. There, each change is either
 * counted as deleted lines or turned into a FileInfo. The FileInfo items are then enriched with
 * line-edit pace data before logging and export.
 */
package com.intellij.code.provenance.core.git.listeners

import com.intellij.code.provenance.AuthorshipExportHandler
import com.intellij.code.provenance.ProvenanceStatisticsLogger
import com.intellij.code.provenance.core.ProvenanceRegistry
import com.intellij.code.provenance.core.blame.LineEditPaceProvider
import com.intellij.code.provenance.core.blame.SourceAuthorshipProvider
import com.intellij.code.provenance.core.events.utils.isSourceFile
import com.intellij.code.provenance.core.events.utils.retrieveContent
import com.intellij.code.provenance.core.git.ProvenanceGitRegistry
import com.intellij.code.provenance.info.ProvenanceStatisticsInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.ProjectLevelVcsManager
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.CommitContext
import com.intellij.openapi.vcs.checkin.CheckinHandler
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.vcsUtil.VcsUtil
import git4idea.GitContentRevision
import git4idea.GitRevisionNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthorshipExportCheckinHandlerFactory : CheckinHandlerFactory() {
    override fun createHandler(panel: CheckinProjectPanel, commitContext: CommitContext): CheckinHandler {
        return AuthorshipExportCheckinHandler(panel)
    }

    /**
     * DumbAware lets the platform run this handler while indexes are still being built.
     */
    private class AuthorshipExportCheckinHandler(private val panel: CheckinProjectPanel) : CheckinHandler(), DumbAware {
        override fun checkinSuccessful() {
            // Both flags must be on; otherwise the commit produces no statistics or export.
            if (!ProvenanceRegistry.isProvenanceActive || !ProvenanceGitRegistry.isAuthorshipExportOnCommitEnabled) {
                return
            }

            // Panel values are read here, on the calling thread, so the coroutine works on the
            // state captured at commit time.
            val project = panel.project
            val changes = panel.selectedChanges
            val commitMessage = panel.commitMessage
            // One timestamp serves as the export time and as the fallback previous-commit time for
            // every file.
            val ts = System.currentTimeMillis()

            // The listener's scope owns the job, so the processing outlives this handler and runs
            // on the IO dispatcher.
            AuthorshipExportListener.getInstance(project).scope.launch(Dispatchers.IO) {
                processCommitAuthorship(project, changes, commitMessage, ts)
            }
        }

        private suspend fun processCommitAuthorship(project: Project, changes: Collection<Change>, commitMessage: String, ts: Long) {
            val authorshipProvider = SourceAuthorshipProvider.getInstance(project)

            var deletedLines = 0
            val fileTypes = mutableMapOf<FileType, Int>()
            val fileInfos = buildList {
                for (change in changes) {
                    // A deleted file adds all its lines to deletedLines and its type to fileTypes,
                    // but yields no FileInfo; binary files or files with unreadable content are
                    // ignored.
                    if (change.type == Change.Type.DELETED) {
                        change.beforeRevision?.let {
                            val fileType = FileTypeManager.getInstance().getFileTypeByFileName(it.file.name)
                            if (!fileType.isBinary) {
                                val content = it.content
                                if (content != null) {
                                    deletedLines += linesCount(content)
                                    fileTypes[fileType] = fileTypes.getOrDefault(fileType, 0) + 1
                                }
                            }
                        }
                        continue
                    }

                    // Changes without a virtual file, or with non-source files, are skipped
                    // entirely.
                    val newFile = change.virtualFile ?: continue
                    if (!newFile.isSourceFile) continue

                    // A new file has no before revision, so its previous content is the empty
                    // string.
                    val contentBefore = change.beforeRevision?.let { revision -> retrieveContent(revision, newFile) } ?: ""

                    // Content comes from the VCS current revision, not the editor; if it cannot be
                    // read, the file contributes nothing, not even deleted lines.
                    val contentAfter = getCommittedContent(project, newFile) ?: continue

                    val linesBefore = linesCount(contentBefore)
                    val linesAfter = linesCount(contentAfter)
                    // Only net shrinkage counts: 10 lines before and 7 after adds 3, while 7
                    // before and 10 after adds 0.
                    if (linesBefore > linesAfter) {
                        deletedLines += linesBefore - linesAfter
                    }
                    // Falls back to the commit time when the previous revision has no git timestamp
                    val previousCommitTimestamp = (change.beforeRevision
                        ?.revisionNumber as? GitRevisionNumber)
                        ?.timestamp?.time
                        ?: ts

                    val authorshipInfo = if (authorshipProvider.tracksAuthorship(newFile)) {
                        authorshipProvider.computeAuthorshipInfo(contentBefore, contentAfter, newFile)
                    }
                    else {
                        authorshipProvider.createNoAuthorshipInfo(contentBefore, contentAfter, newFile)
                    }
                    add(FileInfo(authorshipInfo, previousCommitTimestamp))
                    val fileType = FileTypeManager.getInstance().getFileTypeByFile(newFile)
                    fileTypes[fileType] = fileTypes.getOrDefault(fileType, 0) + 1
                }
            }

            // Nothing is logged or exported when no source file was kept and no lines were
            // deleted.
            if (fileInfos.isEmpty() && deletedLines == 0) return

            val lineEditPaceProvider = LineEditPaceProvider.getInstance(project)
            val statsData = fileInfos.map { (authorshipInfo, previousCommitTimestamp) ->
                val committedLineIndexes = authorshipInfo.lines.map { it.index }.toSet()
                val paceResult = lineEditPaceProvider.computeLineEditPace(
                    authorshipInfo.virtualFile,
                    committedLineIndexes,
                    authorshipInfo.contentAfter,
                    authorshipInfo.contentBefore ?: "",
                    previousCommitTimestamp
                )
                // v2 and v1 are passed in this order to the ProvenanceStatisticsInfo constructor.
                ProvenanceStatisticsInfo(authorshipInfo, paceResult.v2, paceResult.v1, paceResult.commitTimeLogs)
            }
            val authorshipInfos = fileInfos.map { it.authorship }
            // Statistics are logged before any export handler runs, and each handler receives the
            // same authorship list.
            ProvenanceStatisticsLogger.logAuthorshipStatistics(project, statsData, TriggerType.COMMIT.triggerName, fileTypes, deletedLines)
            for (handler in AuthorshipExportHandler.EP_NAME.extensionList) {
                handler.exportAuthorship(project, commitMessage, 0, ts, authorshipInfos)
            }
        }

        /**
         * Resolves the file's VCS, then its diff provider's current revision, and reads that
         * revision as a Git content revision; a missing step yields null, and any exception is
         * logged and also yields null.
         */
        private fun getCommittedContent(project: Project, file: VirtualFile): CharSequence? {
            return try {
                val vcs = ProjectLevelVcsManager.getInstance(project).getVcsFor(file) ?: return null
                val diffProvider = vcs.diffProvider ?: return null
                val vcsRevisionNumber = diffProvider.getCurrentRevision(file) ?: return null
                val vcsFilePath = VcsUtil.getFilePath(file)
                val contentRevision = GitContentRevision.createRevision(vcsFilePath, vcsRevisionNumber, project)
                retrieveContent(contentRevision, file)
            }
            catch (e: Exception) {
                LOG.warn("Failed to get committed content for file ${file.path}", e)
                null
            }
        }

        // A trailing newline does not start another line
        private fun linesCount(content: CharSequence): Int {
            val extraEndLine = if (content.endsWith('\n')) 1 else 0
            // For example, "a\nb\n" splits into three parts and counts as 2, while an empty string
            // counts as 1.
            return content.lines().size - extraEndLine
        }
    }

    companion object {
        /**
         * Used only to warn when committed content cannot be read.
         */
        private val LOG: Logger = logger<AuthorshipExportCheckinHandlerFactory>()
    }
}
