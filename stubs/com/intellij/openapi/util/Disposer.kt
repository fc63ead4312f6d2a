// Stand-in for the IDE.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

object Disposer {
    private val children = HashMap<Disposable, MutableList<Disposable>>()

    fun newDisposable(debugName: String): Disposable = object : Disposable {
        override fun dispose() {}
    }

    fun register(parent: Disposable, child: Disposable) {
        children.getOrPut(parent) { mutableListOf() } += child
    }

    fun dispose(disposable: Disposable) {
        // Disposes children in registration order; the IDE disposes them in reverse order.
        children.remove(disposable)?.forEach(::dispose)
        disposable.dispose()
    }
}
