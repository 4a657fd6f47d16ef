package com.zenvetor.uthme.exts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * This method allows the usage of several sources for a [MediatorLiveData] object.
 * The block is invoked only after every source has emitted a non-null value
 * @param mediator, the mediator that will observe the new data
 * @param args, these are the data sources
 * @param block, is the lambda invoked for any new data
 */
private fun <T> setupSources(mediator: MediatorLiveData<T>, args: List<LiveData<*>>, block: () -> Unit) {
    val argsEmitted: MutableList<Boolean> =
        args.map { false }.toMutableList()

    val data = MediatorLiveData<Boolean>()

    fun mergeF() {
        // Flags never reset, so once every source has emitted, each later non-null emission from
        // any source sets true again and reruns block.
        if (argsEmitted.filter { it }.size == argsEmitted.size)
            data.value = true
    }
    // Only mergeF sets data, so block first runs once the last source has emitted a non-null
    // value.
    mediator.addSource(data) { block() }

    args.forEachIndexed { index, liveData ->
        data.addSource(liveData) {
            // A null emission leaves the flag unchanged and triggers nothing.
            it?.let {
                argsEmitted[index] = true
                mergeF()
            }
        }
    }
}

fun <T, A, B> MediatorLiveData<T>.addMultipleSources(
    source1: LiveData<A>,
    source2: LiveData<B>,
    block: MediatorLiveData<T>.(A, B) -> Unit
) {
    setupSources(this, listOf(source1, source2)) {
        // Each value is read from the source's current value at call time, not from the emission
        // that triggered it.
        block(source1.value!!, source2.value!!)
    }
}

fun <T, A, B, C> MediatorLiveData<T>.addMultipleSources(
    source1: LiveData<A>,
    source2: LiveData<B>,
    source3: LiveData<C>,
    block: MediatorLiveData<T>.(A, B, C) -> Unit
) {
    setupSources(this, listOf(source1, source2, source3)) {
        block(source1.value!!, source2.value!!, source3.value!!)
    }
}

fun <T, A, B, C, D> MediatorLiveData<T>.addMultipleSources(
    source1: LiveData<A>,
    source2: LiveData<B>,
    source3: LiveData<C>,
    source4: LiveData<D>,
    block: MediatorLiveData<T>.(A, B, C, D) -> Unit
) {
    setupSources(this, listOf(source1, source2, source3, source4)) {
        block(source1.value!!, source2.value!!, source3.value!!, source4.value!!)
    }
}

fun <T, A, B, C, D, E> MediatorLiveData<T>.addMultipleSources(
    source1: LiveData<A>,
    source2: LiveData<B>,
    source3: LiveData<C>,
    source4: LiveData<D>,
    source5: LiveData<E>,
    block: MediatorLiveData<T>.(A, B, C, D, E) -> Unit
) {
    setupSources(this, listOf(source1, source2, source3, source4, source5)) {
        block(source1.value!!, source2.value!!, source3.value!!, source4.value!!, source5.value!!)
    }
}
