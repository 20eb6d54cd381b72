package app.conversation

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * RecordingScreenContent draws the WebView over what it places before it, so the lesson video and the answer
 * recorders open in a full-size window of their own, as its fullscreen view does; they close by their own buttons.
 */
@Composable
internal fun PanelWindow(content: @Composable () -> Unit) =
    Dialog({}, DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false), content)
