/*
 * Composes the WelveRio player directly in a TestActivity, inside a Box tagged "player", and
 * checks the node's measured size after the source has loaded. The Box wraps its content, so the
 * tagged node's size is the size the player ends up with.
 */
package app.compose

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import com.alvavia.student.TestActivity
import com.welverio.dlplayer.Mode
import com.welverio.dlplayer.Welverio_playerKt
import lottiesource.AnimationSource
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The WelveRio animation player composes at the size its caller's modifier gives, loads its source and recomposes
 * through its restart block as the data and the measured size arrive (the native renderer is a stand-in). */
@RunWith(RobolectricTestRunner::class)
class WelveRioPlayerJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun thePlayerKeepsItsGivenSizeOnceItsSourceIsLoaded() {
        // setup() takes the activity through create, start and resume before content is set.
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.testTag("player")) {
                // The current composer and 0 are passed explicitly as the last two arguments of
                // this call.
                ComposeHelpers.WelveRioPlayerContent(
                    Modifier.size(96.dp), AnimationSource.Json("{\"v\":\"5.7.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100}"),
                    true, true, false, 1f, Mode.FORWARD, Welverio_playerKt.createDefaultLayout(), emptyList(),
                    currentComposer, 0,
                )
            }
        }
        // Waiting until the UI is idle lets the load and the recompositions finish before the size
        // is measured.
        compose.waitForIdle()
        compose.onNodeWithTag("player").assertWidthIsEqualTo(96.dp).assertHeightIsEqualTo(96.dp)
    }
}
