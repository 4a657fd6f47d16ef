package com.zenvetor.uthme.common

open class Singleton<out T: Any, in A> (private val constructor: (A) -> T) {

    @Volatile
    private var instance: T? = null

    // Double-checked locking: the instance is built once on first access
    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            // The second check inside the lock stops a waiting thread from building another
            // instance. Arguments after the first call are ignored.
            instance ?: constructor(arg).also { instance = it }
        }

    fun init() {}

}
