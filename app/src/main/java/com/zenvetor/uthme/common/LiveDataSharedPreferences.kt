/*
 * Exposes a SharedPreferences entry as LiveData. The change listener is registered only while
 * observers are active. Subclasses read the typed value and post it on activation and on change.
 */
package com.zenvetor.uthme.common

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.lifecycle.MutableLiveData

abstract class LiveDataSharedPreferences<T>(private val sharedPreferences: SharedPreferences,
                                            val key: String,
                                            val default: T) :
    MutableLiveData<T>(), OnSharedPreferenceChangeListener {

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Takes this listener off for the duration of postValue and then puts it back. postValue may
     * be called from any thread and delivers on the main thread later.
     */
    internal fun postWithoutNotifyingChangeListeners(newValue: T) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        postValue(newValue)
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }
}
