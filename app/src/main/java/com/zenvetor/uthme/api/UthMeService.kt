/*
 * Declares the backend HTTP API for Retrofit. Each call is a suspend POST under client_v5 with the
 * same fixed headers, so it must run inside a coroutine. All calls except userLogin and
 * getSupportedInstitutes take the Authorization header value as a ready-made string from the
 * caller. Request data goes in as a prebuilt RequestBody. Each result is a Response, so callers
 * can check the status code before reading the body, which is a SuccessBody envelope, a bare
 * JsonObject or a plain model.
 */
package com.zenvetor.uthme.api

import com.google.gson.JsonObject
import com.zenvetor.uthme.vo.BackgroundNotificationChannel
import com.zenvetor.uthme.vo.EclassFile
import com.zenvetor.uthme.vo.EclassLink
import com.zenvetor.uthme.vo.Institute
import com.zenvetor.uthme.vo.ScheduleCourse
import com.zenvetor.uthme.vo.SecretaryRequest
import com.zenvetor.uthme.vo.User
import com.zenvetor.uthme.vo.announcements.Announcement
import com.zenvetor.uthme.vo.food.FoodMenu
import com.zenvetor.uthme.vo.grades.Grade

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface UthMeService {

    @POST("client_v5/user.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Needs no Authorization header and returns the User model directly, not inside a SuccessBody.
     */
    suspend fun userLogin(
        @Body request: RequestBody
    ): Response<User>


    @POST("client_v5/logout.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Sends only the Authorization header, and the caller must read the raw JsonObject result
     * itself.
     */
    suspend fun userLogout(
        @Header("Authorization") authHeader: String
    ): Response<JsonObject>


    @POST("client_v5/subscriptions/channels.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Takes a request body as well as the header and returns the channel list inside a
     * SuccessBody.
     */
    suspend fun getNotificationChannels(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<SuccessBody<List<BackgroundNotificationChannel>>>


    @POST("client_v5/subscriptions/refresh.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * The result is an untyped JsonObject, so any fields are read by the caller.
     */
    suspend fun updateFCMToken(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<JsonObject>


    @POST("client_v5/announcements.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * The announcement list comes inside a SuccessBody, whose error field may carry an
     * ErrorMessage instead.
     */
    suspend fun getAnnouncements(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<SuccessBody<List<Announcement>>>


    @POST("client_v5/food.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Sends only the header, with no request body.
     */
    suspend fun getFoodMenu(
        @Header("Authorization") authHeader: String
    ): Response<SuccessBody<List<FoodMenu>>>

    @POST("client_v5/schedule.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Like getFoodMenu, this sends only the header and returns a list inside a SuccessBody.
     */
    suspend fun getScheduleCourses(
        @Header("Authorization") authHeader: String
    ): Response<SuccessBody<List<ScheduleCourse>>>

    @POST("client_v5/grades.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Takes a request body and returns the grade list inside a SuccessBody.
     */
    suspend fun getGrades(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody,
    ): Response<SuccessBody<List<Grade>>>

    @POST("client_v5/eclass/user.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Returns a raw JsonObject rather than a SuccessBody envelope.
     */
    suspend fun eclassLogin(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody,
    ): Response<JsonObject>

    @POST("client_v5/eclass/logout.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Sends only the header, like userLogout.
     */
    suspend fun eclassLogout(
        @Header("Authorization") authHeader: String
    ): Response<JsonObject>

    @POST("client_v5/eclass/filesystem.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Returns the file list inside a SuccessBody; each entry can then be passed to
     * getEclassFileLink through a new request body.
     */
    suspend fun getEclassFileSystem(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<SuccessBody<List<EclassFile>>>


    @POST("client_v5/eclass/filelink.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * The payload is a single EclassLink object, not a list.
     */
    suspend fun getEclassFileLink(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<SuccessBody<EclassLink>>

    @POST("client_v5/institutes.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Sends neither a header nor a body, and the institute list comes back unwrapped, with no
     * SuccessBody.
     */
    suspend fun getSupportedInstitutes(): Response<List<Institute>>

    @POST("client_v5/secretary/new.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    /**
     * Creating a request returns a raw JsonObject, while getSecretaryRequests returns typed data
     * inside a SuccessBody.
     */
    suspend fun newSecretaryRequests(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<JsonObject>

    @POST("client_v5/secretary/existing.php")
    @Headers(
        "Cache-Control: no-cache",
        "User-Agent: UthMe",
        "Content-Encoding:gzip",
        "Content-Type:application/json"
    )
    suspend fun getSecretaryRequests(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody,
    ): Response<SuccessBody<List<SecretaryRequest>>>
}
