package com.zenvetor.uthme.common

import android.content.SharedPreferences

class LiveDataSharedPreferencesBoolean(
    private val sharedPreferences: SharedPreferences,
    private val intKey: String,
    private val defaultInt: Boolean) :
    LiveDataSharedPreferences<Boolean>(sharedPreferences, intKey, defaultInt) {

    /**
     * The stored value is posted before listening starts, so observers get the current value on
     * activation even if nothing changes.
     */
    override fun onActive() {
        postValue(sharedPreferences.getBoolean(intKey, defaultInt))
        super.onActive()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences,
                                           key: String) {
        // Changes to other keys are ignored.
        if (intKey == key) {
            postWithoutNotifyingChangeListeners(
                sharedPreferences.getBoolean(intKey, defaultInt)
            )
        }
    }


}
