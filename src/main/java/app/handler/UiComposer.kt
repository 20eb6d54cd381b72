package app.handler

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

// The composer of the decompiled screens, with the Composer members under the names they call.
typealias UiComposer = Composer

fun Composer.changedFlag(value: Boolean): Boolean = changed(value)

fun Composer.isSkipping(): Boolean = skipping

fun Composer.defaultsInvalid(): Boolean = defaultsInvalid

fun Composer.startGroup(key: Int) = startReplaceGroup(key)

/** Closes a replace group, or with isNode the layout node opened by startNode. */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap

/** The block a restart scope runs to recompose (ScopeUpdateScope.updateScope). */
var ScopeUpdateScope.updateBlock: ((Composer, Int) -> Unit)?
    get() = null
    set(block) {
        if (block != null) updateScope(block)
    }

object Markers {
    /** Composer.Empty: what rememberedValue returns for a slot not yet filled. */
    @JvmStatic
    val empty: Any get() = Composer.Empty
}
