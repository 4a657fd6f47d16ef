/*
 * Gives WebView a per-process data directory suffix on Android P and later, since WebView data
 * cannot be shared by processes.
 */
package com.zenvetor.uthme.common

import android.app.Application
import android.os.Build
import android.webkit.WebView

class CustomApp : Application() {

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //for webviews on different processes
            if (packageName != getProcessName()) WebView.setDataDirectorySuffix(getProcessName())
        }
    }

}
