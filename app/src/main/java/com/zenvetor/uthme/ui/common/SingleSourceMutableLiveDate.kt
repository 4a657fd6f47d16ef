package com.zenvetor.uthme.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A MediatorLiveData that follows one source at a time: adding a source drops the one added
 * before, so each new search query replaces the last instead of mixing their results.
 */
class SingleSourceMutableLiveDate<T> : MediatorLiveData<T>() {

    private var source: LiveData<*>? = null

    override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        this.source?.let { removeSource(it) }
        this.source = source
        super.addSource(source, onChanged)
    }
}
