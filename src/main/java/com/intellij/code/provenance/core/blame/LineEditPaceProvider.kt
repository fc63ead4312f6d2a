/*
 * Turns a file change into two rates per minute, taken from the previous commit time to the file's
 * modification time: v1 counts changed lines and v2 counts changed characters.
 */
package com.intellij.code.provenance.core.blame

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlin.math.abs

class LineEditPaceProvider {
    data class LineEditPace(val v1: Double, val v2: Double, val commitTimeLogs: List<Long>)

    // Pace per minute since the previous commit, counting at least one minute
    fun computeLineEditPace(file: VirtualFile, lineIndexes: Set<Int>, contentAfter: CharSequence, contentBefore: CharSequence, previousCommitTimestamp: Long): LineEditPace {
        /**
         * Whole minutes by integer division, then at least 1: a 90 s gap gives 1, 150 s gives 2,
         * and a negative gap gives 1, so there is never a division by zero.
         */
        val minutes = maxOf(1L, (file.timeStamp - previousCommitTimestamp) / 60000).toDouble()
        /**
         * Uses the net length difference, so an edit that adds as many characters as it removes
         * gives 0. With 6 characters before, 4 after and one new line within a minute, v2 is 2.0
         * and v1 is 1.0.
         */
        val v2 = abs(contentAfter.length - contentBefore.length) / minutes
        return LineEditPace(lineIndexes.size / minutes, v2, listOf(previousCommitTimestamp, file.timeStamp))
    }

    companion object {
        fun getInstance(project: Project) = project.getService(LineEditPaceProvider::class.java)
    }
}
