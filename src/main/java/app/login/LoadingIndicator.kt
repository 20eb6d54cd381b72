package app.login

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Spinner under the login header while a request is running. */
@Composable
fun LoadingIndicator() {
    CircularProgressIndicator(modifier = Modifier.size(36.dp), color = Color.White)
}
