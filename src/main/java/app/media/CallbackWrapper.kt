/*
 * Adapts a one-argument callback so the caller can invoke it through a single function type, with
 * kind choosing how the incoming argument is cast and what comes back. The Uri and String kinds
 * forward the cast value and return Unit. The Context kinds build a WebView, hand it to the
 * callback first and then return it, so the callback can configure the view before the caller
 * places it.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView

public class CallbackWrapper(
    public val callback: (Any?) -> Any?,
    public val kind: Int,
) : (Any?) -> Any? {
    @Override
    override fun invoke(p: Any?): Any {
        // A kind outside 0 to 8 falls to the String branch. In every branch an argument of the
        // wrong type, or null, throws at the cast before the callback runs.
        when (kind) {
            0 -> {
                val value = p as Uri
                callback.invoke(value)
                return Unit
            }

            1 -> {
                val value = p as String
                callback.invoke(value)
                return Unit
            }

            2 -> {
                val value = p as String
                callback.invoke(value)
                return Unit
            }

            3 -> {
                val value = p as String
                callback.invoke(value)
                return Unit
            }

            4 -> {
                val context = p as Context
                val webView = WebView(context)
                // Kinds 4 and 5 differ only here: 4 makes the view visible, 5 hides it without
                // freeing its space.
                webView.visibility = View.VISIBLE
                callback.invoke(webView)
                return webView
            }

            5 -> {
                val context = p as Context
                val webView = WebView(context)
                webView.visibility = View.GONE
                callback.invoke(webView)
                return webView
            }

            6 -> {
                val context = p as Context
                // Kinds 6 and 7 leave visibility at the WebView default.
                val view: View = WebView(context)
                callback.invoke(view)
                return view
            }

            7 -> {
                val context = p as Context
                val view: View = WebView(context)
                callback.invoke(view)
                return view
            }

            8 -> {
                val value = p as String
                callback.invoke(value)
                return Unit
            }

            else -> {
                val value = p as String
                callback.invoke(value)
                return Unit
            }
        }
    }
}
