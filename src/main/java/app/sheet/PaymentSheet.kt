package app.sheet

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.attribution.ProcessingMessages
import app.feedback.ApFailedExitLogger
import app.feedback.PaymentPlanContent
import app.media.DeferredActionCallback
import app.media.ActionCallback
import app.payment.CardProvider
import app.payment.DebitCardModel
import app.payment.ErrorState
import app.payment.InitState
import app.payment.LoadingState
import app.payment.PaymentConfig
import app.payment.PaymentSheetContent
import app.payment.PaymentState
import app.payment.PaymentViewModel
import app.payment.ProcessingState
import app.payment.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * The payment screen: the plan, the UPI apps found on the device, a UPI-ID field and the link and
 * share methods while no payment runs; then the progress, success or failure of the payment in
 * flight. Picking a method goes to onMethodSelected (PaymentCallback 0); the checkout WebView goes
 * to onWebView (PaymentCallback 1) once a payment is processing. isVisible keeps the back arrow on
 * a failed payment.
 */
@Composable
fun PaymentSheet(
    viewModel: PaymentViewModel,
    isVisible: Boolean,
    onBack: () -> Unit,
    onMethodSelected: (Any?) -> Unit,
    onWebView: (Any?) -> Unit,
) {
    val config by viewModel.transactionStateFlow.collectAsState()
    val state by viewModel.uiStateFlow.collectAsState()
    val showBack = isVisible || config !is ErrorState
    // A subscription's back arrow (PaymentPlanContent 1 → PaymentContentLambda → ActionCallback kind 3) opens its
    // plan view instead of leaving while no payment runs: Unlock pays with the first UPI app, Go Back leaves.
    val showPlan = remember { mutableStateOf<Any?>(false) }
    if (showPlan.value == true) {
        // Opened on a failed payment, the view is the "AP Failed Exit" popup.
        if (config is ErrorState) LaunchedEffect(Unit) { launch(block = ApFailedExitLogger(2, null) as suspend CoroutineScope.() -> Unit) }
        val close = { showPlan.value = false }
        @Suppress("UNCHECKED_CAST")
        val planView = remember(state) {
            composableLambdaInstance(-1427650329, true, PaymentPlanContent(close, state, { close(); viewModel.startFirstProviderPayment() }, onBack, emptyList<Any>()))
        } as (@Composable () -> Unit)
        planView()
        return
    }
    @Suppress("UNCHECKED_CAST")
    val topBar = remember(showBack, state.planData?.title, config, state) {
        composableLambdaInstance(-1045201371, true, if (state.type == "subscription") {
            PaymentPlanContent(state.planData?.title.orEmpty(), config, state, onBack, showPlan)
        } else {
            PaymentSheetContent(showBack, state.planData?.title, onBack)
        })
    } as (@Composable () -> Unit)
    @Suppress("UNCHECKED_CAST")
    // The texts of the payment's provider: "App" for a UPI app, "UPI" for a UPI ID, "default" for the others.
    val method = (config as? ProcessingState)?.data?.paymentProvider?.toJson() ?: (config as? InitState)?.data
    val messages = (ProcessingMessages.messagesByProvider as Map<String, Map<String, String>>)[
        mapOf("app" to "App", "upi" to "UPI")[method?.optString("payment_method")] ?: "default"]!!

    Scaffold(topBar = topBar) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState())
        ) {
            // The checkout page of Razorpay, handed over while a payment is processing.
            AndroidView(
                factory = { context -> WebView(context) },
                update = { webView -> if (config is ProcessingState) onWebView(webView) },
                modifier = Modifier.fillMaxWidth().height(if (config is ProcessingState) 420.dp else 0.dp),
            )
            when (val current = config) {
                is LoadingState -> {
                    state.planData?.let { plan ->
                        Text(plan.title, color = AppColors.titleText)
                        Text("₹${plan.discountedPrice}", color = AppColors.primary)
                        Spacer(Modifier.height(12.dp))
                    }
                    Text("Pay with a UPI app", color = AppColors.bodyText)
                    AppTiles(state, onMethodSelected, current)
                    if (state.appsFetched && state.supportedMainApps.isEmpty()) {
                        Text("No UPI app found on this phone", color = AppColors.disabledContent)
                    }
                    Spacer(Modifier.height(12.dp))
                    val vpa = rememberSaveable { mutableStateOf("") }
                    OutlinedTextField(
                        value = vpa.value,
                        onValueChange = { vpa.value = it.trim() },
                        label = { Text("UPI ID") },
                        isError = state.vpaError != null,
                        supportingText = state.vpaError?.let { error -> { Text(error) } },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // PaymentSubmitAction hands UpiProvider(vpa) to onMethodSelected and tracks the submit.
                    val submitVpa = PaymentSubmitAction(onMethodSelected, LocalFocusManager.current, state.type, state.planId, state.positioning, vpa)
                    Button(
                        onClick = { submitVpa() },
                        enabled = vpa.value.isNotEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Pay with UPI ID") }
                    // The card form in a bottom sheet; its Proceed to Pay hands CardProvider on.
                    var payByCard by rememberSaveable { mutableStateOf(false) }
                    OutlinedButton(onClick = { payByCard = true }, modifier = Modifier.fillMaxWidth()) { Text("Pay by card") }
                    if (payByCard) CardSheet(onMethodSelected) { payByCard = false }
                    Row {
                        TextButton(onClick = SheetShareAction(onMethodSelected, 0)) { Text("Pay by link") }
                        TextButton(onClick = SheetShareAction(onMethodSelected, 1)) { Text("Share payment link") }
                    }
                }
                is InitState -> {
                    CircularProgressIndicator()
                    Text(messages["init_title"] ?: "", color = AppColors.titleText)
                }
                is ProcessingState -> {
                    CircularProgressIndicator()
                    Text(messages["processing_bo_title"] ?: "", color = AppColors.titleText)
                    Text(messages["processing_bo_subtitle"] ?: "", color = AppColors.bodyText)
                    // Cancel (CancelButton draws its word): DeferredActionCallback kind 5 cancels
                    // the payment in flight and tracks PAYMENT_CANCEL.
                    OutlinedButton(
                        onClick = { DeferredActionCallback(current.data, viewModel, state, 5).invoke() },
                        modifier = Modifier.fillMaxWidth(),
                    ) { CancelButton.instance(this, currentComposer, 0) }
                }
                is SuccessState -> Text("Payment Successful", color = AppColors.secondary)
                is ErrorState -> {
                    Text("Payment Failed", color = AppColors.error)
                    Text(current.message, color = AppColors.bodyText)
                    // The help video for the failed app, once retryPayment has fetched the language.
                    val context = LocalContext.current
                    current.errorVideo?.let { url ->
                        TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }) { Text("Watch help video") }
                    }
                    Button(onClick = { viewModel.retryPayment() }, modifier = Modifier.fillMaxWidth()) { Text("Retry") }
                    AppTiles(state, onMethodSelected, current) // the failed screen's apps list
                    TextButton(onClick = { viewModel.startFirstProviderPayment() }) { Text("Try another way") }
                }
            }
        }
    }
}

/** A tile per UPI app: ActionCallback hands its AppProvider on and tracks Method Clicked from the screen shown. */
@Composable
private fun AppTiles(state: PaymentState, onMethodSelected: (Any?) -> Unit, current: PaymentConfig) =
    state.supportedMainApps.forEach { app ->
        OutlinedButton(onClick = { ActionCallback(app, onMethodSelected, state, current)() }, modifier = Modifier.fillMaxWidth()) { Text(app.name) }
    }

/**
 * The card form (ModalSheetContent) in a modal bottom sheet: its submit hides the sheet, then
 * ReasonSubmitAction's FailureReportAction builds the DebitCardModel from the four fields, which goes to
 * onMethodSelected as a CardProvider before the sheet closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CardSheet(onMethodSelected: (Any?) -> Unit, onClose: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val form = remember(sheetState) {
        val (number, expiry, cvv, name) = List(4) { mutableStateOf("") }
        ModalSheetContent(scope, sheetState, { card -> onMethodSelected(CardProvider(cardDetails = card as DebitCardModel)) }, onClose, number, expiry, cvv, name)
    }
    ModalBottomSheet(onDismissRequest = onClose, sheetState = sheetState) { form(this, currentComposer, 0) }
}
