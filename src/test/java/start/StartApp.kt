/*
 * A single Robolectric test that starts the backend and builds the launcher activity from the
 * package manager's launch intent. It can add deep-link data and extras from system properties. It
 * then follows each activity's next started intent until an activity starts none. It prints the
 * texts of the last screen, gathered from both views and Compose semantics, and draws its decor
 * view to a PNG.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would (README, "Start"): the backend stand-in on localhost, then the manifest's
 * MAIN/LAUNCHER activity and every activity it goes on to start; prints the texts on the last screen and writes
 * target/start.png. Deep-link data: -Dstart.data=URL; extras: -Dstart.extras=key=value,key=value. Not part of
 * `mvn test` (surefire excludes it); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        BackendStandIn.start()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("start.data")?.let { intent!!.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        // Each pair splits at its first "=", so a value may contain "=" but not ","; a pair with
        // no "=" throws when it is destructured.
        System.getProperty("start.extras")?.split(",")?.forEach { pair ->
            val (key, value) = pair.split("=", limit = 2)
            intent!!.putExtra(key, value)
        }
        var activity: Activity? = null
        while (intent != null) {
            println("start: ${intent.component?.className} ${intent.data ?: ""} ${intent.extras?.keySet() ?: ""}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            // setup drives the activity through create, start and resume before the looper is
            // drained.
            activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            // Only the first intent each activity started is followed; a null ends the loop, and
            // the last built activity is the one shown.
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        println("screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // createBitmap rejects a zero width or height, so an unlaid-out view still yields a 1x1
        // image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun idle() {
        // Five 200 ms steps advance one second of looper time, including delayed work posted
        // during earlier steps.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) }
    }

    /**
     * The Compose root is itself a ViewGroup, so it must be matched before the ViewGroup case, or
     * its semantics texts would be missed.
     */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Walks the unmerged tree depth first, collecting each node's own text and then any editable
     * field text.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { nodeTexts(it) }
}
