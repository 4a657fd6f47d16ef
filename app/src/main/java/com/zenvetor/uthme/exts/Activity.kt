/*
 * Turns a UserMessage from an API call into feedback in the hosting activity. Warnings, successes
 * and all other types go to the matching try helper with Toast.LENGTH_LONG. An expired session
 * instead clears the repository and restarts at SplashActivity with a logout action.
 */
package com.zenvetor.uthme.exts

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.repo.UthMeRepository
import com.zenvetor.uthme.ui.splash.SplashActivity
import kotlinx.coroutines.launch

fun AppCompatActivity.handleApiError(message: UserMessage) {
    // Empty messages are dropped, except SESSION_EXPIRED, which must log out even with no text, so
    // orEmpty below passes an empty reason.
    if (message.message.isNullOrEmpty() &&
        message.messageType != UserMessage.MessageType.SESSION_EXPIRED
    ) {
        return
    }
    message.message.orEmpty().let { receivedMessage ->
        when (message.messageType) {
            UserMessage.MessageType.WARNING -> {
                tryWarning(this, receivedMessage, Toast.LENGTH_LONG)
            }
            UserMessage.MessageType.SUCCESS -> {
                trySuccess(this, receivedMessage, Toast.LENGTH_LONG)
            }
            UserMessage.MessageType.SESSION_EXPIRED -> {
                // The wipe runs in lifecycleScope while the new task is started, and the message
                // text travels as the reasonlogout extra.
                lifecycleScope.launch {
                    UthMeRepository.getInstance(this@handleApiError).deleteAll()
                }
                Intent(this, SplashActivity::class.java).apply {
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                    action = SplashActivity().actionUserLogOut
                    putExtra("reasonlogout", receivedMessage)
                    startActivity(this)
                }
                finish()
            }
            else -> {
                tryError(this, receivedMessage, Toast.LENGTH_LONG)
            }
        }
    }
}
