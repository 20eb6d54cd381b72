/*
 * Lays out the web screen as a column: an optional top bar, then a box filling the rest, with the
 * WebView at the bottom of the box and a state overlay drawn above it. The view model's state flow
 * picks the overlay. Clicks leave through the callbacks passed in, and the composable changes no
 * state of its own.
 */
package webbar

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.conversation.ConversationViewModel
import app.conversation.ErrorState
import app.conversation.LoadingState

/**
 * SimpleWebActivity's screen: a bar with a back arrow (withBack) and the title, then the page. The
 * WebView is made once and handed to onWebViewLoad, which sets it up and loads the page; while the
 * page loads a spinner shows over it, and an ErrorState shows its title and message with Retry
 * (onRetry) and Message us (onMessageUs).
 */
@Composable
fun WebBar(
    viewModel: ConversationViewModel,
    withBack: Boolean,
    title: String?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onMessageUs: () -> Unit,
    onWebViewLoad: (WebView) -> Unit
) {
    // Each new value on the flow recomposes this function, which swaps the overlay. The WebView
    // stays in place.
    val state by viewModel.state.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // A null title with withBack still shows the bar, with an empty title text.
        if (withBack || title != null) {
            Surface(tonalElevation = 2.dp) {
                Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (withBack) {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                    Text(title ?: "", Modifier.padding(horizontal = 12.dp), style = MaterialTheme.typography.titleMedium)
                }
            }
        }
        // weight(1f) gives this box all the height left after the bar, or the whole column when
        // there is no bar.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The factory runs when the view first enters the composition. Later recompositions
            // reuse that WebView, and with no update block, state changes never touch it.
            // onWebViewLoad therefore runs once for each WebView created.
            AndroidView(factory = { context -> WebView(context).also(onWebViewLoad) }, modifier = Modifier.fillMaxSize())
            // Children later in a Box draw on top, so the spinner and error column lie over the
            // page. Any other state draws nothing, leaving the page visible.
            when (val current = state) {
                is LoadingState -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is ErrorState -> Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(current.title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
                    Text(current.message, Modifier.padding(vertical = 12.dp), textAlign = TextAlign.Center)
                    Button(onClick = onRetry) { Text("Retry") }
                    TextButton(onClick = onMessageUs) { Text("Message us") }
                }
                else -> {}
            }
        }
    }
}
