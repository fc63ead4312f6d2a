// Stand-in for the IDE.
package com.intellij.openapi.diagnostic

class Logger(private val category: String) {
    /**
     * Prints straight to stderr; the IDE's Logger writes through its log files.
     */
    fun info(message: String) = System.err.println("INFO - $category - $message")

    fun warn(message: String, t: Throwable) = System.err.println("WARN - $category - $message: $t")
}

inline fun <reified T : Any> logger() = Logger(T::class.java.simpleName)
