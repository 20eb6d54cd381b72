// The library roles merged into app.flow.DispatchingFunction (restart blocks of library composables): they wait
// here for those composables; DispatchingFunction keeps the app's own kinds.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package app.flow

import com.google.android.gms.internal.measurement.E1_2
import compat.ActionDispatcher
import ui.ContentHost
import kotlin.jvm.functions.Function2

class DispatchingFunctionLibraryRoles(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            3 -> {
                val request = p1 as androidx.compose.runtime.Composer
                p2 as Int
                val base = androidx.compose.runtime.updateChangedFlags(1)
                E1_2.a(captured as () -> Unit, request, base)
                return Unit
            }
            4 -> {
                val request = p1 as androidx.compose.runtime.Composer
                p2 as Int
                val base = androidx.compose.runtime.updateChangedFlags(1)
                ActionDispatcher.dispatch(captured as androidx.compose.ui.Modifier, request, base)
                return Unit
            }
            else -> {
                val request = p1 as androidx.compose.runtime.Composer
                p2 as Int
                val base = androidx.compose.runtime.updateChangedFlags(7)
                ContentHost.Content(captured as androidx.compose.runtime.internal.ComposableLambda, request, base)
                return Unit
            }
        }
    }
}
