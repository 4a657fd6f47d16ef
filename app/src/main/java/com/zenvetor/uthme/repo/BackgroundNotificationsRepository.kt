/*
 * Collects the inputs the notification-channel requests need and passes them to the API client. It
 * also answers whether the device's auto-start permission screen is available, looks up string
 * resources, and turns server errors into thrown user messages. Unlike the eclass login in
 * AnnouncementsRepository, a missing push token here stops the request.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.judemanutd.autostarter.AutoStartPermissionHelper
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.ErrorMessage
import com.zenvetor.uthme.api.SuccessBody
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.toUserMessage
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.exts.await
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.vo.BackgroundNotificationChannel

class BackgroundNotificationsRepository private constructor(val ctx: Context) {

    suspend fun loadNotificationChannels(
        userSubscriptions: List<BackgroundNotificationChannel>?
    ): SuccessBody<List<BackgroundNotificationChannel>> {
        val jwt = ctx.getEncryptedPrefString("jwt", "")
        // A token failure becomes a user-facing ERROR message, so the channel request is never
        // sent without a token.
        val firebaseToken = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Throwable) {
            throw UserMessage.Fixed.string(
                ctx.getString(R.string.problem_play_services),
                UserMessage.MessageType.ERROR
            )
        }

        // userSubscriptions is forwarded unchanged, including when it is null.
        return UthMeClient.getNotificationChannels(ctx, jwt, firebaseToken, userSubscriptions)
    }

    fun isAutoStartAvailable(): Boolean {
        return AutoStartPermissionHelper.getInstance().isAutoStartPermissionAvailable(ctx)
    }

    fun getStringResource(id: Int): String {
        return ctx.resources.getString(id)
    }

    /**
     * This method never returns normally; every call ends in the thrown UserMessage.
     */
    @Throws(UserMessage::class)
    fun throwError(error: ErrorMessage) {
        throw error.toUserMessage(ctx)
    }

    companion object : Singleton<BackgroundNotificationsRepository, Context>(::BackgroundNotificationsRepository)
}
