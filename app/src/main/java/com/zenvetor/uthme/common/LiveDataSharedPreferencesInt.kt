/*
 * Int form of the preference LiveData; emits the stored value, or defaultInt when the key is
 * absent.
 */
package com.zenvetor.uthme.common

import android.content.SharedPreferences

class LiveDataSharedPreferencesInt(
    private val sharedPreferences: SharedPreferences,
    private val intKey: String,
    private val defaultInt: Int) :
    LiveDataSharedPreferences<Int>(sharedPreferences, intKey, defaultInt) {

    /**
     * Seeds observers with the current value before registering for change callbacks.
     */
    override fun onActive() {
        postValue(sharedPreferences.getInt(intKey, defaultInt))
        super.onActive()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences,
                                           key: String) {
        // Only this key's changes are forwarded.
        if (intKey == key) {
            postWithoutNotifyingChangeListeners(
                sharedPreferences.getInt(intKey, defaultInt)
            )
        }
    }


}
