/*
 * Pairs a file's authorship change with its two edit paces and the timestamps those paces span.
 */
package com.intellij.code.provenance.info

data class ProvenanceStatisticsInfo(
    val authorship: ChangedAuthorshipInfo,
    val lineEditPace: Double,
    val lineEditPaceV1: Double,
    val commitTimeLogs: List<Long>,
)
