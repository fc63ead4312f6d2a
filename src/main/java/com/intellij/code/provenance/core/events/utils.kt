/*
 * A file counts as source when it is not a directory and its file type is not binary;
 * retrieveContent returns a revision's text, which may be null.
 */
package com.intellij.code.provenance.core.events.utils

import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.vcs.changes.ContentRevision
import com.intellij.openapi.vfs.VirtualFile

val VirtualFile.isSourceFile get() = !isDirectory && !FileTypeManager.getInstance().getFileTypeByFile(this).isBinary

fun retrieveContent(revision: ContentRevision, file: VirtualFile): CharSequence? = revision.content
