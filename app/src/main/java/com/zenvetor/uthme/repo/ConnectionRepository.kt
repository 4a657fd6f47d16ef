/*
 * Exposes whether the internet can be reached as LiveData. While the data has an active observer,
 * a network callback re-reads Utils.isInternetOn on each network availability, loss or
 * capabilities change, and posts the result. The companion, a Singleton built from a Context,
 * gives access to the instance.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.common.Utils

class ConnectionRepository private constructor(val ctx: Context) {

    /**
     * Whether the internet can be reached, as Utils.isInternetOn tells. It is read again on every
     * network change while the data is observed.
     */
    val connectionLiveData: LiveData<Boolean> = object : LiveData<Boolean>() {
        private val connectivityManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update()
            override fun onLost(network: Network) = update()
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
        }

        // Network callbacks do not arrive on the main thread, and postValue may be called from any
        // thread where setting value directly would throw.
        private fun update() = postValue(Utils.isInternetOn(ctx))

        override fun onActive() {
            value = Utils.isInternetOn(ctx)
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }

        // onActive and onInactive alternate, so each registration is paired with exactly one
        // unregistration.
        override fun onInactive() = connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    companion object : Singleton<ConnectionRepository, Context>(::ConnectionRepository)
}
