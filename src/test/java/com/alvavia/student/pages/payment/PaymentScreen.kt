/*
 * Sets up and drives one PaymentActivity per instance. launch() installs a per-window recomposer,
 * seeds a signed-in user and session, registers a UPI app, and builds the activity from a
 * subscription payload. The other methods read and act on the Compose semantics tree of the
 * activity's topmost window, finding nodes by the texts and content descriptions in their subtree.
 * waitFor is the only place time moves: it idles the main looper in 50 ms steps, with real sleeps
 * between them so backend callbacks land. launch must run before any reader, because activity is
 * lateinit.
 */
package com.alvavia.student.pages.payment

import android.content.Context
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import backend.BackendStandIn
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import storage.CameraUtil
import java.time.Duration

/** The payment tests' common start: a signed-in user on the backend stand-in, PhonePe installed as a UPI
 * mandate app, PaymentActivity from its payload; and reading / tapping the Compose screen by its texts. */
class PaymentScreen(val backend: BackendStandIn = BackendStandIn.start()) {
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var activity: PaymentActivity
    /**
     * Read anew on each access, so it follows whichever activity launch last built.
     */
    val viewModel get() = activity.getPaymentViewModel()

    /** Compose's AndroidUiDispatcher.Main keeps the first test's Choreographer: each screen gets a dispatcher of its
     * own, and endless animations (the spinner) stop as under a Compose test rule, so the looper can idle. */
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    private fun recomposer() {
        // Builds an AndroidUiDispatcher through its private constructor, bound to this thread's
        // Choreographer and a Handler on the main looper.
        val uiDispatcher = AndroidUiDispatcher::class.java.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
            .apply { isAccessible = true }.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        val noEndless = object : InfiniteAnimationPolicy {
            // Throwing CancellationException stops any infinite animation instead of letting it
            // keep requesting frames.
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
        }
        // The factory is global: every window root created after this gets a recomposer on this
        // dispatcher, its frame clock and the no-endless policy.
        WindowRecomposerPolicy.setFactory(object : WindowRecomposerFactory {
            override fun createRecomposer(windowRootView: View) = windowRootView.createLifecycleAwareWindowRecomposer(uiDispatcher + uiDispatcher.frameClock + noEndless)
        })
    }

    fun launch(): PaymentScreen {
        recomposer()
        // Seeds a backend user whose uuid and token match the session saved below, so the saved
        // session refers to a user the backend knows.
        backend.users["9876543210"] = BackendStandIn.User("u-1", "9876543210", "", "tok-1")
        CameraUtil.preferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
        CameraUtil.preferences!!.edit().putString("user_token", "tok-1").putString("user_uuid", "u-1").apply()
        val pay = ComponentName("com.phonepe.app", "com.phonepe.app.Pay")
        shadowOf(context.packageManager).addActivityIfNotPresent(pay)
        // An ACTION_VIEW filter on the upi scheme makes upi: view intents resolve to this app.
        shadowOf(context.packageManager).addIntentFilterForActivity(pay, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("upi") })
        // The activity receives this object as a JSON string in its "payload" extra.
        val payload = JSONObject().put("type", "subscription").put("plan_id", 1).put("positioning", "home")
            .put("contact", "9876543210").put("redirect_url", "https://web.tutoring.example/paid")
        val intent = Intent(context, PaymentActivity::class.java).putExtra("payload", payload.toString())
        activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        return this
    }

    /**
     * toList copies the Mixpanel queue, so events added later do not change a list that is being
     * searched.
     */
    fun events(): List<JSONObject> = Analytics.mixpanel!!.queue.toList()

    fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            // The timeout message lists the screen's texts, to show where the screen was stuck.
            check(System.currentTimeMillis() < end) { "timed out on ${texts()}" }
            // Runs the tasks due within the next 50 ms of looper time on each round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The UPI app opened for the payment (request 2000). */
    fun waitForStart(): Intent {
        var open: Intent? = null
        // check throws if a request with any other code was started, so only the UPI app request
        // is accepted.
        waitFor { shadowOf(activity).nextStartedActivityForResult?.also { check(it.requestCode == 2000); open = it.intent } != null }
        return open!!
    }

    fun texts(): List<String> = texts(root())

    fun click(text: String) {
        // Searches depth-first, children before the node itself, so the deepest clickable node
        // whose subtree shows the text wins; for example, a button is picked over a clickable card
        // that contains it.
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
        // Throws NullPointerException when no clickable node shows the text.
        find(root())!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun type(label: String, text: String) {
        field(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitFor { true }
    }

    /** The text field labelled label. */
    fun field(label: String): SemanticsNode {
        // The same search as click, but for nodes with a SetText action; the label is matched
        // among the field's own texts and its children's texts.
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null && label in texts(it) }
        return find(root())!!
    }

    private fun root(): SemanticsNode {
        fun owner(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { owner(group.getChildAt(it)) } }
        // The activity's topmost window: a bottom sheet is a window of its own over the activity's.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // Drops the windows added before the activity's decor view and searches from the newest
        // one, so [other, decor, sheet] is tried as sheet, then decor.
        return windows.drop(windows.indexOf(activity.window.decorView)).reversed().firstNotNullOf { owner(it) }
            .semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Collects the node's Text entries and content descriptions, then those of every descendant,
     * depth-first; on the unmerged tree each node gives only its own values.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { texts(it) }
}
