@file:JvmName("MaterialCalls")

package app.ui.common2

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Material3 composables in a form that Java composables can call. The library's own forms take
 * value classes (Color), so their JVM names are mangled (Icon-ww6aTOc) and cannot be named from
 * Java. These take the packed Long value instead and pass everything on; the parameter order, and
 * so the ($composer, $changed, $default) flags Java passes, stay the library's.
 */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long = LocalContentColor.current.value.toLong()) {
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}

/** material3 Surface with every setting at its default around content (Surface-T9BRK9s for Java). */
@Composable
fun Surface(content: @Composable () -> Unit) {
    androidx.compose.material3.Surface(content = content)
}
