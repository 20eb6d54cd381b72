/*
 * Reads LocalViewModelStoreOwner.current inside ComposeCalls.call with the given composer, so code
 * holding only a Composer can get the owner.
 */
package app.owners

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.handler.ComposeCalls

object OwnerLocals {
    /** LocalViewModelStoreOwner.current: null when the composition provides no owner. */
    @JvmStatic
    fun current(composer: Composer): ViewModelStoreOwner? = ComposeCalls.call(composer) { LocalViewModelStoreOwner.current }
}
