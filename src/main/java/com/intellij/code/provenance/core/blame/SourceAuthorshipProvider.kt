/*
 * Finds which lines a file change introduced and wraps them with both contents in a
 * ChangedAuthorshipInfo, marked as tracked or not tracked.
 */
package com.intellij.code.provenance.core.blame

import com.intellij.code.provenance.info.ChangedAuthorshipInfo
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class SourceAuthorshipProvider(private val project: Project) {
    /**
     * Kotlin's File.startsWith compares whole path components, so /work/app2/A.kt does not count
     * as under /work/app.
     */
    fun tracksAuthorship(file: VirtualFile) = File(file.path).startsWith(project.basePath)

    // The non-blank lines of the new content that the old one lacks, with their 0-based index
    fun computeAuthorshipInfo(contentBefore: CharSequence, contentAfter: CharSequence, file: VirtualFile): ChangedAuthorshipInfo {
        val linesBefore = contentBefore.lines().toSet()
        // A line counts as new only if its text appears nowhere in the old content, so moved or
        // duplicated lines are not new. Before "a\nb\nc\n", after "a\nB\n": lines() gives [a, B,
        // ""], "a" is old and "" is blank, leaving [(1, "B")].
        val lines = contentAfter.lines().withIndex().filter { it.value.isNotBlank() && it.value !in linesBefore }
        return ChangedAuthorshipInfo(file, contentBefore, contentAfter, lines, true)
    }

    /**
     * Keeps the same new lines but sets isTracked to false.
     */
    fun createNoAuthorshipInfo(contentBefore: CharSequence, contentAfter: CharSequence, file: VirtualFile) =
        computeAuthorshipInfo(contentBefore, contentAfter, file).copy(isTracked = false)

    companion object {
        fun getInstance(project: Project) = project.getService(SourceAuthorshipProvider::class.java)
    }
}
