/*
 * Checks two rules of the card form: how InputFilterCallback shapes typed text into an expiry of
 * the form month/year, and that FailureReportAction hands on the card and runs its close callback
 * only when the sheet is hidden.
 */
package app.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import app.media.InputFilterCallback
import app.payment.DebitCardModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The card form's rules: the expiry field's month/year formatting, and the card handed on only once
 * its sheet is hidden. */
@OptIn(ExperimentalMaterial3Api::class)
class CardFormRulesTest {
    /**
     * Each string is fed in turn as the whole new field value, as a user's edits would arrive, and
     * the state keeps the filtered result; for example "12a2599" becomes the five characters
     * "12/25".
     */
    private fun expiry(vararg typed: String): String {
        val state = mutableStateOf<Any?>("")
        typed.forEach { InputFilterCallback(state, 5)(TextFieldValue(it)) }
        return state.value as String
    }

    @Test fun theExpiryIsTypedAsMonthSlashYear() {
        assertEquals("03", expiry("3"))
        assertEquals("1", expiry("1"))
        assertEquals("12/", expiry("12"))
        assertEquals("12/25", expiry("12a2599"))
        // Deleting the slash of "12/" takes the month's last digit with it.
        assertEquals("1", expiry("12", "12"))
    }

    /**
     * submit builds the action over a sheet in the given state, with name, number, CVV and an
     * expiry of "12", and invokes it once.
     */
    @Test fun theCardGoesOnOnlyOnceTheSheetIsHiddenAndAnExpiryWithoutSlashHasNoYear() {
        val cards = mutableListOf<Any?>()
        var closed = 0
        fun submit(sheet: SheetValue) = FailureReportAction(
            SheetState(true, Density(1f), sheet, { true }, false), { card: Any? -> cards += card }, { closed++ },
            mutableStateOf("ASHA"), mutableStateOf("4111"), mutableStateOf("123"), mutableStateOf("12"),
        ).invoke(null)
        // While the sheet is expanded nothing is handed on and close is not called.
        submit(SheetValue.Expanded)
        assertEquals(listOf<Any?>() to 0, cards to closed)
        submit(SheetValue.Hidden)
        // Once hidden, exactly one card is passed, with the expiry without a slash giving "12" as
        // month and an empty year, and close runs once.
        assertEquals(listOf(DebitCardModel("ASHA", "4111", "123", "12", "")) to 1, cards to closed)
    }
}
