// Stand-in for the IDE.
package com.intellij.openapi.vcs.checkin

import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.changes.CommitContext

abstract class CheckinHandler {
    /**
     * Sole callback here, unlike the IDE's CheckinHandler.
     */
    open fun checkinSuccessful() {}
}

abstract class CheckinHandlerFactory {
    abstract fun createHandler(panel: CheckinProjectPanel, commitContext: CommitContext): CheckinHandler
}
