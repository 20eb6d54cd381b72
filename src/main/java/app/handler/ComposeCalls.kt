package app.handler

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The Compose runtime calls that the screens make with an explicit composer. Kotlin
 * source cannot call a @Composable function outside a composable, so each call runs as a
 * composable lambda invoked with the screen's own composer (what the Compose compiler emits).
 */
object ComposeCalls {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> call(composer: Composer, content: @Composable () -> T): T =
        (content as (Composer, Int) -> T).invoke(composer, 0)

    @JvmStatic
    fun rememberScope(composer: Composer): CoroutineScope = call(composer) { rememberCoroutineScope() }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun collectState(flow: StateFlow<*>, composer: Composer, changed: Int): PlayerStateHolder =
        // Called straight with the composer (as compiled code does): a value-returning composable lambda
        // run through call() lost its slots on recomposition, handing one flow's state to the next.
        runtime.Effects.collectAsState(flow as StateFlow<Any?>, composer, changed) as PlayerStateHolder

    @JvmStatic
    fun launchedEffect(composer: Composer, key: Any?, block: suspend CoroutineScope.() -> Unit) =
        call(composer) { LaunchedEffect(key, block) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun disposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) =
        call(composer) { DisposableEffect(key, effect as DisposableEffectScope.() -> DisposableEffectResult) }

    /** Updater.set: applies the value to the node being emitted when it differs from the last one. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun updateNode(composer: Composer, value: Any?, setter: Function2<*, *, *>) =
        Updater<Any?>(composer).set(value, setter as Any?.(Any?) -> Unit)

    /** Records a new compound key hash and sets it on the node, as Layout does on insert or change. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun setCompositeKeyHash(composer: Composer, keyHash: Int, setter: Function2<*, *, *>) {
        composer.updateRememberedValue(keyHash)
        composer.apply(keyHash, setter as Any?.(Int) -> Unit)
    }

    /** AndroidView: the view from factory, updated with update on each recomposition. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun androidView(factory: Any, modifier: Modifier, update: Any?, composer: Composer, changed: Int, mask: Int) =
        call(composer) {
            if (update == null) {
                AndroidView(factory as (Context) -> View, modifier)
            } else {
                AndroidView(factory as (Context) -> View, modifier, update as (View) -> Unit)
            }
        }
}

