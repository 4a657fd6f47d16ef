/*
 * A Throwable that carries text for the user and a type that decides how the text is shown. The
 * Fixed companion builds the common cases and looks up string resources by name, with built-in
 * fallback text. showUserMessage then turns the message into a long toast styled by the type.
 */
package com.zenvetor.uthme.api

import android.content.Context
import android.widget.Toast

import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.trySuccess
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.exts.tryError

/**
 * The message is copied from cause.message, so each factory below wraps its text in a plain
 * Throwable.
 */
class UserMessage(cause: Throwable, val messageType: UserMessage.MessageType) :
    Throwable(cause.message, cause) {

    /**
     * Shows nothing when the message is null or empty. SESSION_EXPIRED and POP_BACKSTACK fall
     * through to the error style.
     */
    fun showUserMessage(ctx: Context) {
        message?.let {
            if (it.isNotEmpty()) {
                when (messageType) {
                    MessageType.WARNING -> tryWarning(ctx, it, Toast.LENGTH_LONG)
                    MessageType.SUCCESS -> trySuccess(ctx, it, Toast.LENGTH_LONG)
                    else -> tryError(ctx, it, Toast.LENGTH_LONG)
                }
            }
        }
    }

    enum class MessageType {
        SUCCESS,
        ERROR,
        WARNING,
        SESSION_EXPIRED,
        POP_BACKSTACK
    }

    companion object Fixed {
        /**
         * unknown, network and api look up the resource names Exception, NetworkException and
         * ApiDataException, and use the fixed text only when no such string exists.
         */
        fun unknown(ctx: Context) =
            UserMessage(
                Throwable(
                    getErrorMessage(
                        ctx,
                        "Exception",
                        "An unknown error occurred. If the problem persists, please contact us at support@contact.example."
                    )
                ), MessageType.ERROR
            )

        /**
         * Reads its resource directly, with no fallback text.
         */
        fun offline(ctx: Context) =
            UserMessage(
                Throwable(ctx.getString(R.string.action_requires_internet)),
                MessageType.WARNING
            )

        fun network(ctx: Context) =
            UserMessage(
                Throwable(
                    getErrorMessage(
                        ctx,
                        "NetworkException",
                        "Σφάλμα δικτύου. Βεβαιώσου πως έχεις πρόσβαση στο ίντερνετ και δοκιμάσε ξανά"
                    )
                ), MessageType.ERROR
            )

        fun api(ctx: Context) =
            UserMessage(
                Throwable(
                    getErrorMessage(
                        ctx,
                        "ApiDataException",
                        "Τα δεδομένα που επεστρα\u0301φησαν από το διακομιστή δεν είναι έγκυρα."
                    )
                ), MessageType.ERROR
            )

        /**
         * An empty message, so showUserMessage never displays this WARNING; popBackStack below
         * behaves the same.
         */
        fun empty() =
            UserMessage(Throwable(""), MessageType.WARNING)

        fun popBackStack() =
            UserMessage(Throwable(""), MessageType.POP_BACKSTACK)

        /**
         * ErrorMessage.toUserMessage uses this to wrap text it has already resolved.
         */
        fun string(message: String, messageType: MessageType) =
            UserMessage(Throwable(message), messageType)

    }
}
