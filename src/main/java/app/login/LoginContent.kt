/*
 * Draws the login screen as a full-size box. A fixed header column holds the logo, the tagline and
 * a fading loading indicator. On top of it, anchored at the bottom, sits the panel for the current
 * login step. The state is a snapshot passed in at construction, while the click handlers read the
 * view model's live state flow at click time. Sending and resending the code both go through
 * requestOtp, and back and verify both go to navigationClick.
 */
package app.login

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvavia.student.R
import components.SetupProgress

class LoginContent(
    private val backgroundBrush: Brush,
    private val uiState: LoginState,
    private val context: Context,
    private val viewModel: LoginViewModel,
    private val isVisible: Boolean
) {

    /**
     * Called like a function with the scaffold's padding. That padding is applied before the
     * gradient and imePadding after it, so the background fills the padded area and only the
     * content moves up when the keyboard opens.
     */
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .background(backgroundBrush)
                .imePadding()
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.story_logo),
                    contentDescription = "App Logo",
                    modifier = Modifier.size(28.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.size(28.dp))

                Text(
                    text = "Most Trusted Education Brand in Central India Since 1971",
                    style = MaterialTheme.typography.headlineSmall.copy(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(modifier = Modifier.size(60.dp))

                // Shows the loader only while isVisible is false and fades it as the flag changes;
                // isVisible = true hides it.
                AnimatedVisibility(
                    visible = !isVisible,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    LoadingIndicator()
                }
            }

            // The step content is laid over the column, anchored to the bottom of the box
            when (uiState.loginStep) {
                // Each panel is aligned to BottomCenter of the outer box, so it overlaps the lower
                // part of the header column instead of sitting below it.
                LoginStep.LOGIN -> LoginStartContent(
                    context = context,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    viewModel = viewModel,
                    onClick = startAction@{
                        // Reads the step from the live flow rather than the uiState snapshot, so a
                        // tap that lands after setup has begun is dropped even before this
                        // composition is redrawn.
                        val currentStep = viewModel.loginStateFlow.value.loginStep
                        if (currentStep == LoginStep.SETTING_UP) {
                            return@startAction
                        }
                        // Both start and resend go through requestOtp, which collects
                        // attribution before the request.
                        viewModel.requestOtp(context)
                    }
                )

                // Back and verify both hand control to navigationClick, and resend repeats the
                // same setup guard as the start button.
                LoginStep.VERIFY -> {
                    VerifyOtpContent(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        viewModel = viewModel,
                        onBack = viewModel::navigationClick,
                        onResend = resendAction@{
                            val currentStep = viewModel.loginStateFlow.value.loginStep
                            if (currentStep == LoginStep.SETTING_UP) {
                                return@resendAction
                            }
                            viewModel.requestOtp(context)
                        },
                        onVerify = viewModel::navigationClick
                    )
                }

                // During setup only the progress bar is shown at the bottom, so neither the start
                // nor the resend action can be tapped.
                LoginStep.SETTING_UP -> {
                    // Progress indicator
                    SetupProgress(
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }

                else -> {}
            }
        }
    }
}
