/*
 * Boolean form of the preference LiveData; emits the stored value, or defaultBoolean when the key
 * is absent.
 */
package com.zenvetor.uthme.common

import android.content.SharedPreferences

class LiveDataSharedPreferencesBoolean(
    private val sharedPreferences: SharedPreferences,
    private val booleanKey: String,
    private val defaultBoolean: Boolean) :
    LiveDataSharedPreferences<Boolean>(sharedPreferences, booleanKey, defaultBoolean) {

    /**
     * Posts the current stored value before listening, so observers get the state even if no
     * change follows.
     */
    override fun onActive() {
        postValue(sharedPreferences.getBoolean(booleanKey, defaultBoolean))
        super.onActive()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences,
                                           key: String) {
        // Changes to other keys in the same preferences file are ignored.
        if (booleanKey == key) {
            postWithoutNotifyingChangeListeners(
                sharedPreferences.getBoolean(booleanKey, defaultBoolean)
            )
        }
    }


}
