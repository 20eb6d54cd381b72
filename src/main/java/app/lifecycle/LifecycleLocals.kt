/*
 * Keeps the deprecated platform LocalLifecycleOwner in one field for screens that read the
 * lifecycle owner.
 */
package app.lifecycle

import androidx.compose.runtime.CompositionLocal
import androidx.lifecycle.LifecycleOwner

object LifecycleLocals {
    @Suppress("DEPRECATION")
    @JvmField val localOwner: CompositionLocal<LifecycleOwner> = androidx.compose.ui.platform.LocalLifecycleOwner
}
