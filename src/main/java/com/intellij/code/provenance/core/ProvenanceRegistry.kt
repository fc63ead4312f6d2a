/*
 * Provenance is on unless the code.provenance.active system property is exactly "false"; the
 * property is read again on each access.
 */
package com.intellij.code.provenance.core

object ProvenanceRegistry {
    val isProvenanceActive get() = System.getProperty("code.provenance.active") != "false"
}
