package com.zenvetor.uthme.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.toUserMessage
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.db.GradeDao
import com.zenvetor.uthme.db.SecretaryRequestsDao
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.vo.grades.Grade
import com.zenvetor.uthme.vo.grades.GradeLess

class GradesRepository private constructor(val ctx: Context) {
    val daoGrades: GradeDao = UthMeDb(ctx).gradeDao()
    val daoSecretary: SecretaryRequestsDao = UthMeDb(ctx).secretaryRequestDao()

    companion object : Singleton<GradesRepository, Context>(::GradesRepository)

    fun getStringResource(ID: Int): String = ctx.resources.getString(ID)

    /**
     * Fetches the grades from the server and syncs them into the local database
     */
    suspend fun loadGrades(cachePath: CachePath) {
        val jwt: String = ctx.getEncryptedPrefString("jwt", "")
        val response = UthMeClient.getGrades(ctx, jwt, cachePath)

        // Defaults to true until a load completes without error.
        val isFirstUpdate = ctx.getPrefBoolean("first_grades_update", true)
        // Data is stored before the error check, so partial results are kept even when an error is
        // thrown below.
        daoGrades.updateAll(response.data, isFirstUpdate)

        response.error?.let { throw it.toUserMessage(ctx) }
        // Skipped when an error is thrown, so the next load is treated as a first update again.
        ctx.setPrefBoolean("first_grades_update", false)
    }

    fun loadLess(query: String): LiveData<List<GradeLess>> =
        when (query.isEmpty()) {
            true -> daoGrades.getLessAllLiveData()
            // The query is wrapped in % so it can match anywhere in the text.
            false -> daoGrades.searchTextLessLiveData("%$query%")
        }

    fun getGrades(): LiveData<List<Grade>> = daoGrades.getAllLiveData()

    /**
     * Fetches the secretary requests from the server and syncs them into the local database
     */
    suspend fun loadSecretaryRequests(cachePath: CachePath) {
        val jwt: String = ctx.getEncryptedPrefString("jwt", "")
        val response = UthMeClient.getExistingSecretaryRequests(ctx, jwt, cachePath)

        // The local list is replaced even when the response carries an error.
        daoSecretary.updateSecretaryRequests(response.data)
        response.error?.let { throw it.toUserMessage(ctx) }
    }

    suspend fun makeNewSecretaryRequest(
        form_type: String, form_copies: String, form_notes: String, form_other_title: String,
    ) {
        val jwt: String = ctx.getEncryptedPrefString("jwt", "")
        /**
         * When the user inserts a new secretary request, the app requests updated requests from upstream.
         *
         * The response of the submission itself is not used; the full list of current
         * requests is fetched afterwards and stored locally.
         */
        UthMeClient.newSecretaryRequest(
            ctx, jwt, form_type, form_copies, form_notes, form_other_title)

        val responseOldReq = UthMeClient.getExistingSecretaryRequests(ctx, jwt, CachePath.LongCache)

        // The stored list is refreshed even if fetching it reported an error, which is thrown only
        // afterwards.
        daoSecretary.updateSecretaryRequests(responseOldReq.data)
        responseOldReq.error?.let { throw it.toUserMessage(ctx) }
    }
}
