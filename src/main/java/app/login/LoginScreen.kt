/*
 * Draws the login screen and its two step forms from the view model's state. LoginScreen collects
 * the login state and the current one-off event, and sends snackbarFlow messages and ApiError
 * events to one SnackbarHostState. It passes the state on to LoginContent, whose returned lambda
 * is called with the Scaffold padding. LoginStartContent and VerifyOtpContent each collect the
 * state themselves and write only digit-filtered text back through the view model. Each button
 * stays disabled until its field holds exactly the required number of digits.
 */
package app.login

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alvavia.student.pages.login.LoginActivity

/**
 * The login screen: header, the step content of LoginContent and a snackbar host for the view
 * model's messages.
 */
@Composable
fun LoginScreen(activity: LoginActivity, viewModel: LoginViewModel) {
    val loginState by viewModel.loginStateFlow.collectAsState()
    val uiEvent by viewModel.uiEventFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so one collector runs for the screen's lifetime. showSnackbar
    // suspends until the snackbar is dismissed, so queued messages are shown one at a time, in
    // order.
    LaunchedEffect(viewModel) {
        viewModel.snackbarFlow.collect { snackbarHostState.showSnackbar(it) }
    }
    // Server errors are shown in the snackbar too.
    LaunchedEffect(uiEvent) {
        (uiEvent as? ApiError)?.let { snackbarHostState.showSnackbar(it.message) }
    }
    // Top-to-bottom gradient between two opaque colours, rebuilt on each recomposition and handed
    // to LoginContent.
    val background = Brush.verticalGradient(listOf(Color(0xFF000B6E), Color(0xFF0064C0)))
    // Wraps ScaffoldContent, which holds the shared host state, as the composable lambda for
    // Scaffold's snackbar slot; the cast only gives it the slot's function type.
    @Suppress("UNCHECKED_CAST")
    val snackbarHost = composableLambdaInstance(-1519435447, true, ScaffoldContent(snackbarHostState, 0)) as (@Composable () -> Unit)
    // The last LoginContent argument is false only while the current event is Loading. Any other
    // event, including RefreshTrigger, makes it true.
    Scaffold(snackbarHost = snackbarHost) { padding ->
        LoginContent(background, loginState, activity, viewModel, uiEvent !is Loading)(padding)
    }
}

/**
 * A getter rather than a stored value, because OutlinedTextFieldDefaults.colors is composable. It
 * is re-evaluated at each read inside composition. Text stays white, while borders and labels turn
 * light grey when unfocused.
 */
private val fieldColors
    @Composable get() = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedBorderColor = Color.White,
        unfocusedBorderColor = Color.LightGray,
        focusedLabelColor = Color.White,
        unfocusedLabelColor = Color.LightGray,
    )

/** Phone entry: a 10-digit number and the button that asks for an OTP. */
@Composable
fun LoginStartContent(context: Context, modifier: Modifier, viewModel: LoginViewModel, onClick: () -> Unit) {
    val loginState by viewModel.loginStateFlow.collectAsState()
    val keyboardVisible by viewModel.isKeyboardVisible.collectAsState()
    Column(modifier = modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The header animates out while the keyboard is shown, which leaves room for the field and
        // button.
        AnimatedVisibility(visible = !keyboardVisible, content = LoginScreenLambda.header)
        // Non-digits are dropped and the first ten digits are kept. For example, "98765-43210"
        // becomes "9876543210". A pasted "+91 98765 43210" becomes "9198765432", because take
        // keeps the leading digits.
        OutlinedTextField(
            value = loginState.phoneNumber,
            onValueChange = { value -> viewModel.onPhoneNumberChanged(value.filter { it.isDigit() }.take(10)) },
            label = { Text("Phone number") },
            prefix = { Text("+91 ", color = Color.White) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth(),
        )
        // The field caps input at ten digits, so this enables the button only for a full number.
        Button(
            onClick = onClick,
            enabled = loginState.phoneNumber.length == 10,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        ) { Text("Get OTP") }
    }
}

/** OTP entry: the 4-digit code, back to phone entry, resend (NavigationClickAction kind 1: users/resend) and verify. */
@Composable
fun VerifyOtpContent(
    modifier: Modifier,
    viewModel: LoginViewModel,
    onBack: () -> Unit,
    onResend: () -> Unit,
    onVerify: () -> Unit,
) {
    // Captured in composition because the verify click runs outside it and LoginStartAction needs
    // a Context.
    val context = LocalContext.current
    val loginState by viewModel.loginStateFlow.collectAsState()
    Column(modifier = modifier.fillMaxWidth().padding(20.dp)) {
        // Shows the number exactly as held in state, after a fixed +91 prefix.
        Text(
            "Enter the OTP sent to +91 ${loginState.phoneNumber}",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
        )
        // Keeps only digits and at most four of them; for example, "12a345" becomes "1234". The
        // NumberPassword keyboard masks the input.
        OutlinedTextField(
            value = loginState.otp,
            onValueChange = { value -> viewModel.updateOtp(value.filter { it.isDigit() }.take(4)) },
            label = { Text("OTP") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onBack) { Text("Change number", color = Color.White) }
            // A new NavigationClickAction is built and invoked on each click.
            TextButton(onClick = { NavigationClickAction(viewModel, 1).invoke() }) { Text("Resend OTP", color = Color.White) }
        }
        // Enabled only when all four OTP digits are present; a shorter code cannot start
        // verification.
        Button(
            onClick = { LoginStartAction(viewModel, context, 1).invoke() },
            enabled = loginState.otp.length == 4,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Verify") }
    }
}
