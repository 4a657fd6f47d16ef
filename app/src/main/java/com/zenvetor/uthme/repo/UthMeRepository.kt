/*
 * Handles login, logout and wiping local data. loginUser gathers a messaging token, which may be
 * null, and two ids from Native, sends them with the credentials through UthMeClient.userLogin,
 * and stores the returned jwt in encrypted preferences; logoutUser reads that jwt back. Native
 * failures are recorded to Crashlytics and surfaced as a fixed error message.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.common.Native
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.await
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.setEncryptedPrefString
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.vo.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UthMeRepository private constructor(val ctx: Context) {

    private val uthMeDB = UthMeDb(ctx)

    fun getStringResource(ID :Int): String{
        return ctx.resources.getString(ID)
    }

    suspend fun loginUser(username: String, password: String, institute: String) {

        // A failure to get the push token is not fatal; login continues with null.
        val firebaseToken = runCatching {
            FirebaseMessaging.getInstance().token.await()
        }.getOrNull()

        val clientId = runCatching {
            Native().getClientId()
        }.onFailure { e ->
            runCatching {
                // Wrapped so a Crashlytics failure cannot replace the user-facing error thrown
                // next.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            throw UserMessage.Fixed.string(
                ctx.getString(R.string.native_lib_problem),
                UserMessage.MessageType.ERROR
            )
        }.getOrThrow()

        val serverId = runCatching {
            Native().getServerId()
        }.onFailure { e ->
            runCatching {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            throw UserMessage.Fixed.string(
                ctx.getString(R.string.native_lib_problem),
                UserMessage.MessageType.ERROR
            )
        }.getOrThrow()

        val response: User =
            UthMeClient.userLogin(
                ctx,
                username,
                password,
                institute,
                firebaseToken,
                clientId,
                serverId
            )

        // Runs only after userLogin returns, so a failed login leaves the preferences and stored
        // jwt unchanged.
        ctx.setPrefBoolean("seenchannels", true)

        ctx.setEncryptedPrefString(
            "jwt",
            response.jwt
        )
    }

    suspend fun logoutUser() {

        // Checked before any network call so an offline user gets the offline message at once.
        if (!Utils.isInternetOn(ctx)) {
            throw UserMessage.Fixed.offline(ctx)
        }

        val jwt = ctx.getEncryptedPrefString("jwt", "")

        val response: JsonObject = UthMeClient.userLogout(ctx, jwt)

        val status = response["status"]?.asBoolean
        // A true status is reported by throwing a SESSION_EXPIRED message; a false or missing
        // status returns normally.
        if (status == true) {
            throw UserMessage.Fixed.string("", UserMessage.MessageType.SESSION_EXPIRED)
        }
    }

    /**
     * Runs on the IO dispatcher because clearing all tables is blocking database work.
     */
    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        uthMeDB.clearAllTables()
    }

    companion object :
        Singleton<UthMeRepository, Context>(::UthMeRepository)

}
