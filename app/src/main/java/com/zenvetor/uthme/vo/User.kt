/*
 * Gson model carrying a jwt string, which the no-argument constructor leaves empty.
 */
package com.zenvetor.uthme.vo

import com.google.gson.annotations.SerializedName

data class User(@SerializedName("jwt") var jwt: String) {
    constructor() : this("")
}
