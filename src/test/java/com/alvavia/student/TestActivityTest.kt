/*
 * Starts TestActivity and checks that its content view holds a ComposeView with a composition,
 * even though that composition shows nothing.
 */
package com.alvavia.student

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The test screen starts and shows its (empty) Compose content. */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    @Test
    fun startsWithEmptyComposeContent() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val composeView = content.getChildAt(0)
        assertTrue(composeView is ComposeView)
        // hasComposition is true only once setContent has been called on the view.
        assertTrue((composeView as ComposeView).hasComposition)
    }
}
