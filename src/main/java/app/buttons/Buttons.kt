package app.buttons

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.components.ButtonComponents
import app.theme.AppColors

object Buttons {
    /**
     * The app's elevated button (ButtonComponents.ElevatedActionButton); mask bits 3 and 4 leave
     * the container and content colours at the app's button colours.
     */
    @JvmStatic
    fun button(
        modifier: Modifier, text: String, disabled: Boolean, containerColor: Long, contentColor: Long,
        isLoading: Boolean, leadingIcon: ((Any?, Any?) -> Any?)?, onClick: () -> Any?, composer: Composer, changed: Int, mask: Int,
    ) = ButtonComponents.ElevatedActionButton(
        modifier, text, disabled,
        if (mask and 8 != 0) AppColors.buttonBackground else containerColor,
        if (mask and 16 != 0) AppColors.buttonContent else contentColor,
        isLoading, leadingIcon, onClick, composer, changed, mask,
    )
}
