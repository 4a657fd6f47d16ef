/*
 * String form of the preference LiveData; emits the stored value, or defaultValue when the key is
 * absent.
 */
package com.zenvetor.uthme.common

import android.content.SharedPreferences

class LiveDataSharedPreferencesString(
    private val sharedPreferences: SharedPreferences,
    private val stringKey: String,
    private val defaultValue: String) :
    LiveDataSharedPreferences<String>(sharedPreferences, stringKey, defaultValue) {

    /**
     * Seeds observers with the current stored string before listening for changes.
     */
    override fun onActive() {
        postValue(sharedPreferences.getString(stringKey, defaultValue))
        super.onActive()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences,
                                           key: String) {
        if (stringKey == key) {
            val targetValue = sharedPreferences.getString(stringKey, defaultValue)
            // A null read is dropped, so observers keep the last posted string instead of
            // receiving null.
            if (targetValue != null)
                postWithoutNotifyingChangeListeners(targetValue)
        }
    }
}
