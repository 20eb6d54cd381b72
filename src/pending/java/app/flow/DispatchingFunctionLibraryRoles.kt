// The library roles merged into app.flow.DispatchingFunction (restart blocks of library composables): they wait
// here for those composables; DispatchingFunction keeps the app's own kinds.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package app.flow

import com.google.android.gms.internal.measurement.E1_2
import compat.ActionDispatcher
import ui.ContentHost
import kotlin.jvm.functions.Function2

/**
 * Holds a kind selector and one captured value, and invoke reads both on every call, so captured
 * must have the type its kind expects or the cast throws ClassCastException.
 */
class DispatchingFunctionLibraryRoles(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 3 and 4 are matched exactly, and every other kind takes the else branch, which
        // treats captured as a ComposableLambda.
        when (kind) {
            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                // p2 is only cast, so a non-Int throws, but its value never reaches the flags,
                // which come from the constant passed to updateChangedFlags.
                p2 as Int
                val flags = androidx.compose.runtime.updateChangedFlags(1)
                E1_2.a(captured as () -> Unit, composer, flags)
                return Unit
            }
            4 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                p2 as Int
                val flags = androidx.compose.runtime.updateChangedFlags(1)
                ActionDispatcher.dispatch(captured as androidx.compose.ui.Modifier, composer, flags)
                return Unit
            }
            else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                p2 as Int
                val flags = androidx.compose.runtime.updateChangedFlags(7)
                ContentHost.Content(captured as androidx.compose.runtime.internal.ComposableLambda, composer, flags)
                return Unit
            }
        }
    }
}
