package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.handler.ComposeCalls

typealias ColumnArea = ColumnScope

typealias PaddingSpec = PaddingValues

object Arrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val center: Arrangement.HorizontalOrVertical = Arrangement.Center
}

object Spacers {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposeCalls.call(composer) { Spacer(modifier) }
}
