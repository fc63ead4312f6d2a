// Stand-in for the IDE.
package com.intellij.openapi.project

import com.intellij.openapi.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class Project(val basePath: String) : Disposable {
    private val job = SupervisorJob()
    private val services = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> getService(type: Class<T>): T = type.cast(services.getOrPut(type) {
        val constructor = type.constructors.single()
        constructor.newInstance(*arrayOf(this, CoroutineScope(job)).copyOf(constructor.parameterCount))
    })

    // Waits for the services' coroutines
    override fun dispose() = runBlocking {
        // Lets running service coroutines finish, where the IDE cancels the service scope.
        job.complete()
        job.join()
    }
}

interface DumbAware
