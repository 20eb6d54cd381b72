package app.resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.handler.ComposeCalls

object ResourceLoader {
    /** painterResource: the drawable with that id as a Compose painter. */
    @JvmStatic
    fun painter(id: Int, changed: Int, composer: Composer): Painter = ComposeCalls.call(composer) { painterResource(id) }
}
