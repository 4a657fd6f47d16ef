/*
 * Turns server error bodies into user messages: the error's key names a string resource, its
 * message is the fallback text, and the HTTP code picks the message type.
 */
package com.zenvetor.uthme.api

import android.content.Context

import com.google.gson.annotations.SerializedName

import java.net.HttpURLConnection

data class ErrorMessage(
    @SerializedName("message") val message: String,
    @SerializedName("key") val key: String
)

/**
 * getIdentifier returns 0 when no string resource has that name, and in that case the given
 * default is returned.
 */
fun getErrorMessage(ctx: Context, name: String, defaultValue: String) = ctx.run {
    val stringResourceId: Int = resources.getIdentifier(name, "string", packageName)
    when (stringResourceId) {
        0 -> defaultValue
        else -> getString(stringResourceId)
    }
}

/**
 * A code of 400 or 501 yields WARNING; null or any other code yields ERROR.
 */
fun ErrorMessage.toUserMessage(ctx: Context, responseCode: Int? = null) =
    UserMessage.Fixed.string(
        getErrorMessage(ctx, key, message),
        when (responseCode) {
            null -> UserMessage.MessageType.ERROR
            HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_NOT_IMPLEMENTED -> UserMessage.MessageType.WARNING
            else -> UserMessage.MessageType.ERROR
        }
    )
