@file:JvmName("ErrorMessageKt")

package com.zenvetor.uthme.api

import android.content.Context

import java.net.HttpURLConnection

/**
 * Looks up a string resource named exactly `name`. Id 0 means none exists, so defaultValue is
 * returned.
 */
fun getErrorMessage(ctx: Context, name: String, defaultValue: String) = ctx.run {
    val drawableResourceId: Int = resources.getIdentifier(name, "string", packageName)
    when (drawableResourceId) {
        0 -> defaultValue
        else -> getString(drawableResourceId)
    }
}

/**
 * 400 and 501 show as warnings. A missing or any other code shows as an error.
 */
fun ErrorMessage.toUserMessage(ctx: Context, responseCode: Int? = null) =
    UserMessage.Fixed.string(
        getErrorMessage(ctx, key, message),
        when (responseCode) {
            null -> UserMessage.MessageType.ERROR
            HttpURLConnection.HTTP_BAD_REQUEST, 501 -> UserMessage.MessageType.WARNING
            else -> UserMessage.MessageType.ERROR
        }
    )
