/*
 * Keeps the local announcement store in step with the server and exposes it to the UI as
 * DAO-backed LiveData, either every row or only pinned rows, optionally filtered by search text. A
 * sync reads the stored jwt and the "eclass" flag, fetches announcements, and writes them through
 * the DAO along with two first-run flags. The eclass connect and disconnect calls change those
 * preference flags first and then trigger a sync, so the next fetch sees the new eclass state. The
 * first-run flags are cleared only after a sync finishes without an error.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.toUserMessage
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.db.AnnouncementDao
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.await
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.removePrefString
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.vo.announcements.Announcement
import com.zenvetor.uthme.vo.announcements.AnnouncementLess

class AnnouncementsRepository private constructor(val ctx: Context) {

    val dao: AnnouncementDao = UthMeDb(ctx).announcementDao()

    /**
     * An empty query returns every pinned row; otherwise the text is wrapped in % wildcards so the
     * DAO can match it anywhere, e.g. "exam" becomes "%exam%".
     */
    fun loadLessPinned(query: String): LiveData<List<AnnouncementLess>> {
        return if (query.isEmpty())
            dao.getLessPinnedLiveData()
        else
            dao.searchTextPinnedLessLiveData("%$query%")
    }

    /**
     * Same query rule as the pinned variant, but over all rows.
     */
    fun loadLess(query: String): LiveData<List<AnnouncementLess>> {
        return if (query.isEmpty())
            dao.getLessAllLiveData()
        else
            dao.searchTextLessLiveData("%$query%")
    }

    suspend fun loadAnnouncements(cachePath: CachePath) {
        val jwt = ctx.getEncryptedPrefString("jwt", "")
        val eclass = ctx.getPrefBoolean("eclass", false)
        val response = UthMeClient.getAnnouncements(ctx, jwt, cachePath, eclass)

        val firstInstall = ctx.getPrefBoolean("first_announcements_update", true)
        val firstRunEclass = ctx.getPrefBoolean("first_run_eclass", false)
        // Data is written before the error check, so whatever the response carried is stored even
        // when the method then throws.
        dao.updateAnnouncements(
            response.data,
            firstInstall,
            firstRunEclass
        )
        // Throwing here skips the flag updates below, so a failed sync leaves the next one still
        // treated as a first run.
        response.error?.let {
            throw it.toUserMessage(ctx)
        }
        ctx.setPrefBoolean("first_announcements_update", false)
        // Clears the flag that connectEclass set, so only the first sync after a successful login
        // gets it.
        ctx.removePrefString("first_run_eclass")
    }

    suspend fun updateAnnouncement(announcement: Announcement) {
        dao.updateAnnouncement(announcement)
    }

    suspend fun connectEclass(username: String, password: String) {
        // Eclass rows are removed before login whatever its outcome, and the reload below then
        // repopulates them.
        dao.deleteEclassAnnouncements()
        val jwt = ctx.getEncryptedPrefString("jwt", "")
        // Login proceeds without a push token if Play Services can't provide one
        val firebaseToken = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Throwable) {
            null
        }
        val eclassStatus =
            UthMeClient.loginToEclass(
                ctx,
                jwt,
                firebaseToken,
                username,
                password
            )
        // If the response has no "status" key, the flags stay unchanged but the reload below still
        // runs.
        eclassStatus["status"]?.also {
            if (it.asBoolean) {
                ctx.setPrefBoolean("first_run_eclass", true)
                ctx.setPrefBoolean("eclass", true)
            } else {
                ctx.setPrefBoolean("eclass", false)
                ctx.removePrefString("first_run_eclass")
            }
        }
        loadAnnouncements(CachePath.ShortCache)
    }

    suspend fun disconnectEclass() {
        val jwt = ctx.getEncryptedPrefString("jwt", "")
        val logoutResponse = UthMeClient.logoutFromEclass(ctx, jwt)
        // A false or missing status changes nothing and raises no error, so local eclass rows and
        // flags stay as they were.
        logoutResponse["status"]?.also {
            if (it.asBoolean) {
                dao.deleteEclassAnnouncements()
                ctx.setPrefBoolean("eclass", false)
                loadAnnouncements(CachePath.ShortCache)
            }
        }
    }

    companion object : Singleton<AnnouncementsRepository, Context>(::AnnouncementsRepository)
}
