package app.sheet

import com.google.android.gms.internal.measurement.TextUnitHelper

import font.FontWeight

import layout.RowScope

import material3.TextKt

import runtime.Composer

import text.TextStyle

import theme.AppColors

/**
 * Content of the cancel button. It shows fixed "Cancel" text at 16 sp, medium weight, in
 * cancelColor.
 */
class CancelButton : (RowScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val instance = CancelButton()
    }

    override fun invoke(
        buttonScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when the bits of changed masked by 17 equal 16 and the composer
        // allows skipping.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text(
                "Cancel", null, AppColors.cancelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyle(0L, TextUnitHelper.sp(16), FontWeight.Medium, null, 0L, 0, 0L, 16777209),
                composer, 390, 1572864, 65530,
            )
        }
    }
}
