/*
 * Draws a full-screen error state: an icon, a heading, a description, a Retry button and, when a
 * handler is given, a Message us link. errorView runs ErrorView through ComposeCalls.call with the
 * caller's composer and a null state. That route therefore always shows the two string-resource
 * texts. ErrorView takes each text from the ErrorState when it is non-empty and otherwise from the
 * resources.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conversation.ErrorState
import app.handler.ComposeCalls
import com.alvavia.student.R

/** The web screen's error state: what went wrong, a Retry button and a Message us link. */
object ErrorViews {
    /** For callers that pass their composer: the error screen with the general texts. */
    @JvmStatic
    fun errorView(onRetry: (() -> Any?)?, onMessageUs: (() -> Any?)?, composer: Composer, changed: Int) =
        ComposeCalls.call(composer) { ErrorView(null, onRetry, onMessageUs) }

    /** The state's title over its message; an empty one (as PageWebClient passes it) shows the general texts. */
    @Composable
    fun ErrorView(state: ErrorState?, onRetry: (() -> Any?)?, onMessageUs: (() -> Any?)?) {
        // A null state, a null title and an empty title all fall back to R.string.local_failure.
        // For example, a title of "" shows the resource text, while "Offline" shows "Offline".
        val heading = state?.title?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.local_failure)
        // The message falls back the same way, independently of the title, so a state can show its
        // own heading over the general description.
        val description = state?.message?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.local_failure_msg)
        Column(
            Modifier.fillMaxSize().background(Color.White).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painterResource(R.drawable.no_internet_connection), "Error Icon",
                Modifier.size(56.dp).padding(bottom = 12.dp), tint = Color.Black
            )
            Text(heading, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            Text(description, fontSize = 14.sp, color = Color.DarkGray, textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))
            // Retry is always shown and enabled. With a null onRetry the tap does nothing, and the
            // handler's return value is ignored.
            Button(onClick = { onRetry?.invoke() }, modifier = Modifier.fillMaxWidth(0.8f)) { Text("Retry") }
            // Unlike Retry, the link is drawn only when a handler is given.
            if (onMessageUs != null) {
                TextButton(onClick = { onMessageUs() }) { Text("Message us") }
            }
        }
    }
}
