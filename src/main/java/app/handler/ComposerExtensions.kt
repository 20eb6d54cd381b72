package app.handler

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

/** Closes a replace group, or with isNode the layout node opened by startNode. */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The block a restart scope runs to recompose (ScopeUpdateScope.updateScope). */
var ScopeUpdateScope.updateBlock: ((Composer, Int) -> Unit)?
    get() = null
    set(block) {
        if (block != null) updateScope(block)
    }
