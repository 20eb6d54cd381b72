/*
 * Reacts to connectivity changes: when a network becomes available it posts a StateTask for the
 * player holder to the main looper, and when one is lost it shows a short toast.
 */
package app.media

import app.handler.PlayerStateHolder
import app.tasks.StateTask

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class NetworkStateCallback(
    val playerState: PlayerStateHolder,
    val context: Context
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // Posting to the main looper runs the task on the UI thread, whichever thread delivers the
        // callback.
        Handler(Looper.getMainLooper()).post(StateTask(4, playerState))
    }

    override fun onLost(network: Network) {
        val text = "No internet available. Please check internet settings."
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
