/*
 * Pairs a file's changed authorship with its previous commit timestamp.
 */
package com.intellij.code.provenance.core.git.listeners

import com.intellij.code.provenance.info.ChangedAuthorshipInfo

internal data class FileInfo(val authorship: ChangedAuthorshipInfo, val previousCommitTimestamp: Long)
