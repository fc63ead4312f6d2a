// Stand-in for the IDE.
package com.intellij.openapi

fun interface Disposable {
    fun dispose()
}
