/*
 * Lists the events that can start authorship processing, each with a lowercase label; only COMMIT
 * exists.
 */
package com.intellij.code.provenance.core.git.listeners

enum class TriggerType(val triggerName: String) {
    COMMIT("commit"),
}
