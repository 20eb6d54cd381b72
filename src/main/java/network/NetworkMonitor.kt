package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Watches connectivity while a web screen shows its error: the caller registers it with
 * connectivityManager for an internet-capable request and unregisters it once the page is back.
 * onAvailable runs when such a network appears after none was there (the screen retries), onLost when it goes away;
 * the networks already up when it is registered, which Android reports at once, start no retry.
 */
class NetworkMonitor(
    context: Context,
    private val onAvailable: () -> Unit,
    private val onLost: () -> Unit
) : ConnectivityManager.NetworkCallback() {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var offline = connectivityManager.activeNetwork == null

    override fun onAvailable(network: Network) {
        if (offline) onAvailable()
        offline = false
    }

    override fun onLost(network: Network) {
        offline = true
        onLost()
    }
}
