package com.zenvetor.uthme.vo

import com.google.gson.annotations.SerializedName
import java.util.Date

class SecretaryRequest(
    var id: Int,
    @SerializedName("title") var title: String = "",
    @SerializedName("date") var date: Date = Date(),
    @SerializedName("status") var status: Boolean = false
) {
    /**
     * The no-arg constructor gives an empty request with the current date.
     */
    constructor() : this(0, "", Date(), false)

    /**
     * Title plus date in millis identifies a request. Status is checked only in equals.
     */
    override fun hashCode() = (title + date.time).hashCode()

    override fun equals(other: Any?): Boolean = when (other) {
        is SecretaryRequest -> other.hashCode() == hashCode() && other.status == status
        else -> false
    }
}
