// Stand-in for the IDE: commits or stashes how <project> differs from <previous>.
package com.intellij.ide

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.CommitContext
import com.intellij.openapi.vcs.changes.ContentRevision
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory
import git4idea.GitRevisionNumber
import git4idea.stash.GitStashTracker
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
    val (path, action, message, before) = args
    val root = File(path).absoluteFile
    val previous = File(before)
    val project = Project(root.path)
    runBlocking {
        ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList.forEach { it.execute(project) }
    }
    fun files(dir: File) = dir.walk().filter { it.isFile }.map { it.relativeTo(dir).path }.toSet()
    fun bytes(file: File) = if (file.isFile) file.readBytes() else null
    fun revision(file: File) = if (file.isFile) ContentRevision(FilePath(file), GitRevisionNumber(Date(file.lastModified()))) else null
    // Changes come from comparing the bytes of two directories, not from a VCS. A file whose bytes
    // differ, or that exists on one side only, becomes a Change.
    val changes = (files(previous) + files(root)).sorted()
        .filterNot { bytes(File(previous, it)).contentEquals(bytes(File(root, it))) }
        .map { Change(revision(File(previous, it)), revision(File(root, it))) }
    if (action == "commit") {
        val panel = CheckinProjectPanel(project, changes, message)
        ExtensionPointName<CheckinHandlerFactory>("com.intellij.checkinHandlerFactory").extensionList
            .forEach { it.createHandler(panel, CommitContext()).checkinSuccessful() }
    }
    else GitStashTracker.getInstance(project).listeners.forEach { it(message, changes) }
    Disposer.dispose(project)
}
