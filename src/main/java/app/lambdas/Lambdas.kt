package app.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import app.handler.ComposeCalls

object Lambdas {
    /** rememberComposableLambda: a tracked composable lambda kept in the slot table under key. */
    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda =
        ComposeCalls.call(composer) { rememberComposableLambda(key, true, block) }
}
