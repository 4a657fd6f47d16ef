/*
 * Collects stateless helpers for the context's locale, the current weekday and minute of the day,
 * string lookup and a connectivity check.
 */
package com.zenvetor.uthme.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Utils {

    /**
     * Uses the first entry of the locale list on Android N and later, and the single legacy locale
     * before that.
     */
    fun getLocale(context: Context): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }

    /**
     * Full weekday name in the context's locale.
     */
    fun getToday(context: Context) =
        SimpleDateFormat("EEEE", getLocale(context)).format(Date())

    /**
     * Minutes since midnight; for example, 14:05 gives 14 * 60 + 5 = 845. The hour uses the
     * context locale and the minute uses the default locale.
     */
    fun getNow(context: Context) = SimpleDateFormat(
        "HH",
        getLocale(context)
    ).format(Calendar.getInstance().time).toInt() * 60 +
            SimpleDateFormat("mm", Locale.getDefault())
                .format(Calendar.getInstance().time).toInt()

    fun getResourcesString(context: Context, stringId: Int) = context.resources.getString(stringId)

    /**
     * Returns true only when an active network exists and offers one of the four listed
     * transports.
     */
    fun isInternetOn(context: Context): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Having no active network, or no capabilities for it, means offline.
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false

            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)

        } catch (e: java.lang.Exception) {
            // Any failure in the lookup is printed and treated as offline.
            e.printStackTrace()
        }
        return false
    }
}
