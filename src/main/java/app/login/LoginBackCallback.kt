package app.login

import androidx.activity.OnBackPressedCallback
import com.alvavia.student.pages.login.LoginActivity

/**
 * Back on the login screen: from the OTP step it returns to phone entry (as the screen's back
 * arrow does), otherwise it leaves the screen.
 */
class LoginBackCallback(private val activity: LoginActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val viewModel = activity.getViewModel()
        if (viewModel.loginStateFlow.value.loginStep == LoginStep.VERIFY) {
            viewModel.navigationClick()
        } else {
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
