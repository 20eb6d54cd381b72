/*
 * Hides the held sheet state, suspending until hiding finishes, so it must run from a coroutine.
 */
package app.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SheetDataLoader(
    @JvmField val sheetState: SheetState,
) {
    suspend fun hide() {
        sheetState.hide()
    }
}
