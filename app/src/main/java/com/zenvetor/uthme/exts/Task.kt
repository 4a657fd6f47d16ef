package com.zenvetor.uthme.exts

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Extension function that allows Kotlin coroutines to be used to get the value of a task.
 * <p>
 * A successful task without a result, or a failed task, resumes with the task's exception
 * (or a generic one when the task has none).
 */
suspend fun <T> Task<T?>.await(): T = suspendCoroutine { cont ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // A null result counts as failure and resumes with the task's exception.
            task.result?.let { cont.resume(it) }
                    ?: cont.resumeWithException(task.exception ?: RuntimeException("Unknown task exception"))
        } else
            cont.resumeWithException(task.exception ?: RuntimeException("Unknown task exception"))
    }
}
