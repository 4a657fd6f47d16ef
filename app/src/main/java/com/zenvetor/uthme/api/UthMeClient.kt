/*
 * Wraps the remote API behind suspend functions that each build a small JSON body where needed,
 * call the shared Retrofit service and turn every outcome into either the decoded response body or
 * a thrown UserMessage. getInstance lazily assembles one OkHttp client (language header, timeouts,
 * restricted TLS, no cache) and keeps the resulting service in a single field that every request
 * reuses. Each public method follows the same path: a 2xx response with a body is returned, and
 * any other response is parsed as an ErrorMessage. I/O failures, coroutine cancellation and
 * runtime errors are mapped to the fixed network, empty and unknown messages. makeRequest holds
 * that same mapping as a generic block.
 */
package com.zenvetor.uthme.api

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Config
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

import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.TlsVersion

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Kotlin object, so the service field below is shared by every caller in the process and
 * outlives any single screen or Context passed to the methods.
 */
object UthMeClient {
    /**
     * Retrofit resolves the relative endpoint paths declared in UthMeService against this value,
     * which is why it ends in a slash; a base URL without the trailing slash is rejected when
     * Retrofit builds.
     */
    private const val BASE_URL = "https://api.student-portal.example/"

    @Volatile
    private var instance: UthMeService? = null

    /**
     * Builds the client and service on the first call and returns the cached one afterwards, so
     * the interceptor, timeouts and TLS settings below are fixed for the whole process once any
     * request has run.
     */
    private fun getInstance(): UthMeService {
        if (instance == null) {
            // The interceptor reads Locale.getDefault() on every request rather than once, so a
            // language change on the device affects the next call without rebuilding the client;
            // for a Greek device in Greece the header sent is "el-GR".
            val builder = OkHttpClient().newBuilder()
                /**
                 * Adding to every Okhttp request the headers below.
                 * > `<accept-language>` header is used to pass the device's language
                 * so the api can return the response in the requested language
                 **/
                .addInterceptor { chain ->
                    val modifiedRequest = chain.request().newBuilder()
                        .addHeader(
                            "Accept-Language",
                            Locale.getDefault().toLanguageTag()
                        ).build()
                    // Passing the rebuilt request, not chain.request(), is what carries the added
                    // header onward; proceeding with the original would silently drop it.
                    chain.proceed(modifiedRequest)
                }

            /**
             * Network timeout.
             * @see Config to get the request timeout times
             **/
            builder.readTimeout(
                Config().networkTimeout,
                TimeUnit.SECONDS
            )
            // Each of the three timeouts is set separately from the same value, so with a
            // networkTimeout of 30 a single call may spend up to 30 seconds connecting, 30 between
            // writes and 30 between reads; any of them expiring throws an IOException subclass and
            // reaches the network-message catch in the callers.
            builder.writeTimeout(
                Config().networkTimeout,
                TimeUnit.SECONDS
            )
            // Config is constructed anew for each of the three settings; all three read
            // networkTimeout, and every value is interpreted in seconds.
            builder.connectTimeout(
                Config().networkTimeout,
                TimeUnit.SECONDS
            )

            /**
             * Use only TLS ciphers for secure communication
             **/
            builder.connectionSpecs(
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                        .cipherSuites(
                            CipherSuite.TLS_AES_128_GCM_SHA256,
                            CipherSuite.TLS_AES_256_GCM_SHA384,
                            CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384
                        )
                        .build()
                )
            )

            /**
             * Disable cache
             **/
            builder.cache(null)

            // Gson decodes successful bodies into the return types declared on UthMeService, and
            // the client built here, with all the settings above, is the only one the service ever
            // uses.
            instance = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()
                .create(UthMeService::class.java)
        }
        // Not null at this point because the branch above has just assigned the field when it was
        // empty.
        return instance!!
    }

    /**
     * Get the on demand supported institutes
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getInstitutes(ctx: Context): List<Institute> {
        // Unlike the other requests this one sends no JWT, so it can run before login; the try
        // wraps everything, including service creation, so a failure while building the client is
        // also mapped to a UserMessage.
        try {
            val service = getInstance()
            // The suppressed inspection refers to the blocking errorBody().string() read below,
            // which runs on whatever dispatcher the caller uses.
            val response = service.getSupportedInstitutes()
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    // A 2xx response whose body decoded to null, for example an empty 204 reply,
                    // is reported as an API error rather than returned.
                    throw UserMessage.Fixed.api(ctx)
                } else {
                    // A non-2xx response normally carries an error body; when it does not, the
                    // caller gets the generic unknown message before any parsing is attempted.
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    // string() reads the whole error stream and closes it, so the body cannot be
                    // read a second time after this line.
                    val stringResponse = errorBody.string()
                    // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException,
                    // which the last catch turns into the unknown message.
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // HTTP 401 is the only status given its own branch; it is tagged
                    // SESSION_EXPIRED so callers can tell an expired or rejected session apart
                    // from other API errors.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        // Every other status, for example 400, 403 or 500, is converted by
                        // ErrorMessage itself, which receives the numeric code along with the
                        // parsed key and message.
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            // Reached only when the service hands back no Response object at all; every branch
            // inside the check above ends in a return or a throw.
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            // Coroutine cancellation arrives as this exception type on the JVM, so a cancelled
            // call ends with an empty message instead of being reported as a network or unknown
            // failure.
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            // Catches runtime failures such as JSON decoding errors from the converter or from
            // Gson above and replaces them with the generic unknown message.
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Perform the login to the API with the user's credentials
     * @param ctx Application context
     * @param clientID App's clientID
     * @param clientSecret App's clientSecret
     * @param username User's username
     * @param password User's password
     * @param institute User's institute
     * @param fcm_token User's FCM token
     * @return [User]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun userLogin(
        ctx: Context,
        username: String,
        password: String,
        institute: String,
        fcm_token: String?,
        clientID: String,
        clientSecret: String
    ): User {
        // The credentials travel in a JSON body, not in headers or the URL; this request also
        // carries no JWT because it is the call that obtains the User.
        try {
            val service = getInstance()
            val user = JsonObject()
            user.addProperty("username", username)
            user.addProperty("password", password)
            user.addProperty("institute", institute)
            user.addProperty("client_id", clientID)
            // fcm_token may be null; Gson stores a null String as a JSON null, so the key is still
            // present in the body.
            user.addProperty("fcm_token", fcm_token)
            user.addProperty("client_secret", clientSecret)
            // With no charset in the media type, OkHttp encodes the string as UTF-8 and adds
            // charset=utf-8 to the Content-Type it sends.
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                user.toString()
            )
            // The decoded User is returned as is; storing it or its token is left to the caller.
            val response = service.userLogin(jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A 401 on the login call goes through the same branch as on authenticated
                    // calls, so rejected credentials are also tagged SESSION_EXPIRED.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            // As in every method here, this line runs only when the service returned no Response.
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Perform the logout to the API
     * @param ctx Application context
     * @param jwt jwt token
     * @return [JsonObject]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun userLogout(ctx: Context, jwt: String): JsonObject {
        // The logout endpoint receives only the token, with the "Bearer " prefix added here;
        // callers pass the bare JWT.
        try {
            val service = getInstance()
            val response = service.userLogout("Bearer $jwt")
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // The server's JSON reply is returned untouched as a JsonObject, so
                        // callers read its fields by name.
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A 401 during logout, for example with an already expired token, still
                    // surfaces as a SESSION_EXPIRED message rather than a success.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the on demand user's grades
     * @param ctx Application context
     * @param jwt jwt token
     * @param cachePath [CachePath]
     * @return [Grade] on [SuccessBody]
     */

    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getGrades(ctx: Context, jwt: String, cachePath: CachePath): SuccessBody<List<Grade>> {
        // Grades are requested with a POST-style body that carries only the cache path, so the
        // endpoint can tell which stored data the client is asking to refresh.
        try {
            val service = getInstance()
            val cachePathJson = JsonObject()
            // cachePath.path is sent under the key "update_path"; the other cache-aware calls in
            // this object use the same key.
            cachePathJson.addProperty("update_path", cachePath.path)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                cachePathJson.toString()
            )
            val response = service.getGrades("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // The SuccessBody wrapper is returned whole, so callers unwrap the list of
                        // Grade themselves.
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // Grades follow the shared rule: only 401 maps to SESSION_EXPIRED, and every
                    // other failing status goes through toUserMessage with its code.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the on demand user's and e-class announcements
     * @param ctx Application context
     * @param jwt jwt token
     * @param cachePath [CachePath]
     * @param eclass request the announcements from the mode eclass
     * @return [Announcement] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getAnnouncements(
        ctx: Context,
        jwt: String,
        cachePath: CachePath,
        eclass: Boolean = false
    ):
            SuccessBody<List<Announcement>> {

        // The eclass flag defaults to false, so a call without it sends "eclass_announcements":
        // false together with the update path.
        try {
            val service = getInstance()
            val mode = JsonObject()
            // The flag is added as a JSON boolean, not a string, so the body holds true or false
            // without quotes.
            mode.addProperty("eclass_announcements", eclass)
            mode.addProperty("update_path", cachePath.path)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                mode.toString()
            )
            // Both kinds of announcement come from the same endpoint; only the flag in the body
            // selects between them.
            val response = service.getAnnouncements("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            // Shared fallback for a missing Response, identical to the other methods.
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the on demand user's available courses schedule
     * @param ctx Application context
     * @param jwt jwt token
     * @return [ScheduleCourse] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getScheduleCourses(
        ctx: Context,
        jwt: String
    ): SuccessBody<List<ScheduleCourse>> {

        // Schedule courses need only the token; no JSON body is built, so nothing about the cache
        // path is sent.
        try {
            val service = getInstance()
            val response = service.getScheduleCourses("Bearer $jwt")
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // An empty list inside a successful SuccessBody is returned normally; only
                        // a null body becomes the API error below.
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // As elsewhere, a 401 is tagged SESSION_EXPIRED so the schedule screen's
                    // caller can react in the same way as the other screens do.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the on demand user's files in eclass
     * @param ctx Application context
     * @param jwt jwt token
     * @param eclassFile [EclassFile] targeted directory path and current course
     * @return [EclassFile] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getEclassFileSystem(
        ctx: Context,
        jwt: String,
        eclassFile: EclassFile
    ): SuccessBody<List<EclassFile>> {

        // The directory and course are taken from the EclassFile passed in, so listing a subfolder
        // means passing an EclassFile whose directory points to it.
        try {
            val service = getInstance()
            val mode = JsonObject()
            // Both values are added as strings; a null directory or course would be sent as a JSON
            // null rather than omitted.
            mode.addProperty("directory", eclassFile.directory)
            mode.addProperty("course", eclassFile.course)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                mode.toString()
            )
            // The result is a flat list for the one directory requested; walking deeper takes
            // another call with a child entry.
            val response = service.getEclassFileSystem("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // The file listing shares the 401 handling, so a lapsed session while browsing
                    // produces the same SESSION_EXPIRED message as on the other screens.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the on demand user's file download link in eclass
     * @param ctx Application context
     * @param jwt jwt token
     * @param directory Targeted download directory path in eclass
     * @param course Current course
     * @return [EclassLink] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getEclassFileLink(
        ctx: Context,
        jwt: String,
        directory: String,
        course: String
    ): SuccessBody<EclassLink> {

        // Takes the directory and course as plain strings instead of an EclassFile, but builds the
        // same two-key body as getEclassFileSystem.
        try {
            val service = getInstance()
            val mode = JsonObject()
            mode.addProperty("directory", directory)
            mode.addProperty("course", course)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                mode.toString()
            )
            // The reply is a single EclassLink inside SuccessBody, not a list; the download itself
            // is not performed here.
            val response = service.getEclassFileLink("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A failed link request is handled by the same 401 split and toUserMessage
                    // fallback as every other call.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the on demand user's food academic cafe menu
     * @param ctx Application context
     * @param jwt jwt token
     * @return [FoodMenu] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getFoodMenu(ctx: Context, jwt: String): SuccessBody<List<FoodMenu>> {
        // The food menu needs only the token; no request body is built.
        try {
            val service = getInstance()
            val response = service.getFoodMenu("Bearer $jwt")
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // Returned unchanged as a SuccessBody wrapping the list of FoodMenu
                        // entries.
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // Same error split as the other calls: 401 becomes SESSION_EXPIRED, and any
                    // other failing code goes through toUserMessage.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Initiate the login user to the eclass mode in the api server
     * @param ctx Application context
     * @param jwt jwt token
     * @param fcm_token Device's fcm token
     * @param username User's eclass username
     * @param password User's eclass password
     * @return [JsonObject]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun loginToEclass(
        ctx: Context,
        jwt: String,
        fcm_token: String?,
        username: String,
        password: String
    ):
            JsonObject {

        // This call is authenticated twice: the app JWT goes in the Bearer value while the eclass
        // credentials travel in the body.
        try {
            val service = getInstance()
            val mode = JsonObject()
            // "mode" is sent as the fixed string "user" on every call from this method; callers
            // cannot change it.
            mode.addProperty("mode", "user")
            mode.addProperty("eclass_username", username)
            mode.addProperty("eclass_password", password)
            // As in userLogin, a null fcm_token is sent as a JSON null under the same key.
            mode.addProperty("fcm_token", fcm_token)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                mode.toString()
            )
            val response = service.eclassLogin("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A 401 here is tagged SESSION_EXPIRED like any other; the ErrorMessage key
                    // and message are what distinguish rejected eclass credentials from an expired
                    // app session.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Initiate the logout user of the eclass mode in the api server
     * @param ctx Application context
     * @param jwt jwt token
     * @return [JsonObject]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun logoutFromEclass(ctx: Context, jwt: String): JsonObject {
        // Logs out of the eclass mode only; it sends just the app token and builds no body, and
        // the app session itself is ended by userLogout.
        try {
            val service = getInstance()
            val response = service.eclassLogout("Bearer $jwt")
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // The reply is the server's raw JsonObject, as with the other logout and
                        // login helpers here.
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A 401 on eclass logout is reported as SESSION_EXPIRED, the same as every
                    // other request in this object.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Update the user's device fcm token
     * @param ctx Application context
     * @param jwt jwt token
     * @param fcm_token Device's fcm token
     * @return [JsonObject]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun updateFCMToken(ctx: Context, jwt: String, fcm_token: String): JsonObject {
        // Unlike userLogin and loginToEclass, fcm_token is non-null here, so the body always
        // carries a string value.
        try {
            val service = getInstance()
            val fcm = JsonObject()
            fcm.addProperty("fcm_token", fcm_token)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                fcm.toString()
            )
            // The token update is sent with the user's JWT, so it ties the new FCM token to the
            // authenticated account.
            val response = service.updateFCMToken("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // An expired session while refreshing the token yields SESSION_EXPIRED, so a
                    // background caller needs to handle that message type too.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the user's existing secretary requests
     * @param ctx Application context
     * @param jwt jwt token
     * @param cachePath [CachePath]
     * @return [SecretaryRequest] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getExistingSecretaryRequests(
        ctx: Context,
        jwt: String,
        cachePath: CachePath
    ): SuccessBody<List<SecretaryRequest>> {
        // Existing requests are fetched with the same single-key "update_path" body that getGrades
        // uses.
        try {
            val service = getInstance()
            val cachePathJson = JsonObject()
            cachePathJson.addProperty("update_path", cachePath.path)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                cachePathJson.toString()
            )
            // The service method is named getSecretaryRequests; it receives the Bearer value and
            // the cache-path body in that order.
            val response = service.getSecretaryRequests("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // Secretary request listing follows the shared 401 and toUserMessage split.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Create a secretary's request for the user
     * @param ctx Application context
     * @param jwt jwt token
     * @param form_type Secretary's form type
     * @param form_copies The requested copies amount
     * @param form_notes Optional information by the user
     * @param form_other_title Optional information by the user
     * @return [JsonObject]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught", "LongParameterList")
    suspend fun newSecretaryRequest(
        ctx: Context,
        jwt: String,
        form_type: String,
        form_copies: String,
        form_notes: String,
        form_other_title: String
    ): JsonObject {

        // Every form field is sent as a string, including form_copies, so any numeric check on
        // copies happens elsewhere or on the server.
        try {
            val service = getInstance()
            val payload = JsonObject()
            payload.addProperty("form_type", form_type)
            payload.addProperty("form_copies", form_copies)
            // form_notes and form_other_title are non-null parameters, so optional fields arrive
            // here as strings from the caller and are always present in the body.
            payload.addProperty("form_notes", form_notes)
            payload.addProperty("form_other_title", form_other_title)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                payload.toString()
            )
            // The reply is returned as a raw JsonObject; nothing here checks its contents before
            // handing it back.
            val response = service.newSecretaryRequests("Bearer $jwt", jsonDSBody)
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A rejected or expired session while submitting a form is reported as
                    // SESSION_EXPIRED, and the form data is not kept here for retry.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Get the background's notification channels status
     * @param ctx Application context
     * @param jwt jwt token
     * @param fcm_token Device's fcm token
     * @param channels Channel subscriptions to send, if any
     * @return [BackgroundNotificationChannel] on [SuccessBody]
     */
    @Suppress("BlockingMethodInNonBlockingContext", "TooGenericExceptionCaught")
    suspend fun getNotificationChannels(
        ctx: Context,
        jwt: String,
        fcm_token: String,
        channels: List<BackgroundNotificationChannel>?
    ): SuccessBody<List<BackgroundNotificationChannel>> {
        // The same endpoint both reads and updates channel status: passing null or an empty list
        // sends an empty "subscriptions" array, while a non-empty list sends each channel's toJson
        // form.
        try {
            val service = getInstance()
            val body = JsonObject()
            val subscriptions = JsonArray()
            // When channels is null the safe calls skip the loop, so subscriptions stays an empty
            // array rather than being omitted; three channels become a three-element array in the
            // same order.
            channels?.map { it.toJson() }?.forEach { subscriptions.add(it) }
            body.addProperty("fcm_token", fcm_token)
            // add is used instead of addProperty because the value is a JsonArray element, not a
            // primitive.
            body.add("subscriptions", subscriptions)
            val jsonDSBody = RequestBody.create(
                MediaType.parse("application/json"),
                body.toString()
            )
            // The request carries the FCM token in the body and the JWT in the Bearer value, so
            // the server can match subscriptions to this device.
            val response = service.getNotificationChannels("Bearer $jwt", jsonDSBody)

            if (response != null) {
                if (response.isSuccessful) {
                    // This body is the decoded response and shadows the request JsonObject named
                    // body above; only the response is returned.
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // A 401 is handled as in the other calls and tagged SESSION_EXPIRED.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }

    /**
     * Generic form of the response handling that every public method spells out inline: it runs
     * the given block, returns the decoded body of a 2xx response and maps failures the same way.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun <T> makeRequest(ctx: Context, block: () -> Response<T>): T {
        try {
            // The block is called directly without suspension, so it must return a Response
            // synchronously; its exceptions go through the same catches as the inline versions.
            val response = block.invoke()
            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        return body
                    }

                    throw UserMessage.Fixed.api(ctx)
                } else {
                    val errorBody =
                        response.errorBody()
                            ?: throw UserMessage.Fixed.unknown(
                                ctx
                            )
                    val stringResponse = errorBody.string()
                    val errorMessage = Gson().fromJson(
                        stringResponse,
                        ErrorMessage::class.java
                    )
                    // Same 401 branch as the public methods, so moving a method onto this helper
                    // keeps the SESSION_EXPIRED tagging.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw UserMessage.Fixed.string(
                            getErrorMessage(
                                ctx,
                                errorMessage.key,
                                errorMessage.message
                            ),
                            UserMessage.MessageType.SESSION_EXPIRED
                        )
                    } else {
                        throw errorMessage.toUserMessage(
                            ctx,
                            response.code()
                        )
                    }
                }
            }
            // Reached only when the block returns no Response, mirroring the fallback in every
            // public method.
            throw UserMessage.Fixed.unknown(ctx)
        } catch (ioe: IOException) {
            // Internet connection error
            throw UserMessage.Fixed.network(ctx)
        } catch (ce: CancellationException) {
            // Keeps the public methods' rule that cancellation ends with an empty message rather
            // than an error text.
            throw UserMessage.Fixed.empty()
        } catch (e: RuntimeException) {
            throw UserMessage.Fixed.unknown(ctx)
        }
    }


}
