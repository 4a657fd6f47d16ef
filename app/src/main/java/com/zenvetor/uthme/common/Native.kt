/*
 * Loads native-lib when the class is first initialized and exposes two native string getters.
 */
package com.zenvetor.uthme.common

class Native {

    companion object {
        init {
            System.loadLibrary("native-lib")
        }
    }

    external fun getServerId(): String

    external fun getClientId(): String

}
