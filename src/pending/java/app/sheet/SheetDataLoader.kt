package app.sheet

import material3.SheetState

/**
 * Despite its name, this class only hides the SheetState it holds.
 */
class SheetDataLoader(
    @JvmField val dataSource: SheetState,
) {
    suspend fun load() {
        dataSource.hide()
    }
}
