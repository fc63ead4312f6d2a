/*
 * Holds one file's change: content before (nullable) and after, the new lines with their 0-based
 * indexes, and whether authorship is tracked.
 */
package com.intellij.code.provenance.info

import com.intellij.openapi.vfs.VirtualFile

data class ChangedAuthorshipInfo(
    val virtualFile: VirtualFile,
    val contentBefore: CharSequence?,
    val contentAfter: CharSequence,
    val lines: List<IndexedValue<String>>,
    val isTracked: Boolean,
)
