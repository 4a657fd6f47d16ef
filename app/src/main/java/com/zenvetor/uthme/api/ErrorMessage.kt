package com.zenvetor.uthme.api

import com.google.gson.annotations.SerializedName

/**
 * A key naming a string resource replaces the server's message.
 */
data class ErrorMessage(
    @SerializedName("message") val message: String,
    @SerializedName("key") val key: String
)
