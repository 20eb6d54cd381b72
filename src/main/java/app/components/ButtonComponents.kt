package app.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.handler.ComposeCalls
import app.media.ElevatedButtonContent

/** The app's buttons, called with the screen's composer as the explicit-composer screens call them. */
object ButtonComponents {
    /**
     * An elevated button in the given colours showing ElevatedButtonContent (a spinner while
     * isLoading, otherwise the icon and text); taps while loading or disabled do nothing.
     */
    @JvmStatic
    fun ElevatedActionButton(
        modifier: Modifier,
        text: String,
        disabled: Boolean,
        containerColor: Long,
        contentColor: Long,
        isLoading: Boolean,
        leadingIcon: ((Any?, Any?) -> Any?)?,
        onClick: () -> Any?,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val enabled = !disabled
        ComposeCalls.call(composer) {
            ElevatedButton(
                onClick = { if (!isLoading) onClick.invoke() },
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color(containerColor.toULong()),
                    contentColor = Color(contentColor.toULong()),
                ),
            ) {
                ElevatedButtonContent(isLoading, enabled, contentColor, leadingIcon, text).invoke(this, currentComposer, 0)
            }
        }
    }
}
