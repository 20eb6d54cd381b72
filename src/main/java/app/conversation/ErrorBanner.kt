package app.conversation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.screens.ErrorViews

/**
 * The web page's error state: the screen's ConversationViewModel (the activity's) gives the title and message that
 * WebActivity.handleState chose; Retry goes to onRetry, Message us to onMessageUs.
 */
@Composable
fun ErrorBanner(onRetry: () -> Unit, onMessageUs: () -> Unit) {
    val state = viewModel<ConversationViewModel>().state.collectAsState().value
    ErrorViews.ErrorView(state as? ErrorState, onRetry, onMessageUs)
}
