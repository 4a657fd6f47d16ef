/*
 * A generic response envelope that carries the payload under data and an optional server error.
 */
package com.zenvetor.uthme.api

import com.google.gson.annotations.SerializedName

data class SuccessBody<T>(
    @SerializedName("data") val data: T,
    @SerializedName("error") val error: ErrorMessage?
)
