/*
 * Authorship export on commit is on unless the code.provenance.git.export.on.commit system
 * property is exactly "false".
 */
package com.intellij.code.provenance.core.git

object ProvenanceGitRegistry {
    val isAuthorshipExportOnCommitEnabled get() = System.getProperty("code.provenance.git.export.on.commit") != "false"
}
