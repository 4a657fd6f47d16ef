/*
 * An institute's id and name, read by Gson from the JSON keys id and name.
 */
package com.zenvetor.uthme.vo

import com.google.gson.annotations.SerializedName

data class Institute(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = ""
)
