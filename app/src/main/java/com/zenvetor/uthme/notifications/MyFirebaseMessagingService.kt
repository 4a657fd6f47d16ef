/*
 * Handles Firebase Cloud Messaging events only while the encrypted "jwt" preference is non-empty.
 * A new registration token is sent to UthMeClient on a background coroutine. A notification with
 * the expected click action and a deepLink data entry opens HomeActivity with that link as its
 * data URI.
 */
package com.zenvetor.uthme.notifications

import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.ui.home.HomeActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The empty default makes a missing preference count as logged out.
        val jwt = this.getEncryptedPrefString("jwt", "")
        if (jwt.isEmpty())//user is not authenticated
            return

        // The coroutine is not tied to the service's lifecycle, and only UserMessage is caught.
        GlobalScope.launch {
            try {
                UthMeClient.updateFCMToken(this@MyFirebaseMessagingService, jwt, token)
            } catch (userMessage: UserMessage) {
                // a failed token update is ignored
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // only act on message received when the module's dedicated click action intent-filter is used
        if (message.notification?.clickAction == "com.zenvetor.uthme.fcm.message" &&
            this.getEncryptedPrefString("jwt", "").isNotEmpty()
        ) {
            // A message without a deepLink entry opens nothing.
            message.data["deepLink"]?.let { deepLink ->
                val intent = Intent(this, HomeActivity::class.java).apply {
                    // NEW_TASK is required to start an activity from a service, and CLEAR_TOP
                    // finishes activities above an existing HomeActivity.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME
                    action = "com.uth.uthme.uthme.FCM_TO_HOME"
                    data = Uri.parse(deepLink)
                }
                startActivity(intent)
            }
        }
    }
}
