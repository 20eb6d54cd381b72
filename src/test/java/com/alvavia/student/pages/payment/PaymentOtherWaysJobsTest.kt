/*
 * Covers the payment ways other than opening a UPI app, each driven through PaymentScreen's
 * text-based taps and typing. UPI ID and card payments end in ErrorState because checkout cannot
 * finish here. That lets the tests read the error code and the provider the state keeps. Pay by
 * link and share are checked through the backend's initiations, and the link page is fetched from
 * the backend to see that it is unpaid.
 */
package com.alvavia.student.pages.payment

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextRange
import app.payment.CardProvider
import app.payment.DebitCardModel
import app.payment.ErrorState
import app.payment.PaymentCallback
import app.payment.ShareProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A UPI ID is checked by Razorpay before the payment starts; a card goes from its sheet to Razorpay;
 * pay by link opens the browser, share offers the link to other apps. */
@RunWith(RobolectricTestRunner::class)
class PaymentOtherWaysJobsTest {
    private val screen = PaymentScreen()
    @After fun tearDown() = screen.backend.stop()

    @Test fun aWrongUpiIdIsRefusedAValidOneGoesToRazorpayCheckout() {
        screen.launch()
        screen.waitFor { "Pay with UPI ID" in screen.texts() }
        // "student" has no part after @, so the local check refuses it and no initiation reaches
        // the backend.
        screen.type("UPI ID", "student")
        screen.click("Pay with UPI ID")
        screen.waitFor { "Please enter a valid UPI ID" in screen.texts() }
        assertTrue(screen.backend.initiations.isEmpty())

        screen.type("UPI ID", "student@okaxis")
        screen.click("Pay with UPI ID")
        // The stand-in checkout cannot reach Razorpay: its network error fails the payment.
        screen.waitFor { screen.viewModel.transactionStateFlow.value is ErrorState }
        val sent = screen.backend.initiations.single().body
        assertEquals(listOf("upi", "student@okaxis"), listOf(sent["payment_type"], sent["payment_vpa"]))
        // The state keeps the checkout's error code as a string.
        assertEquals("2", (screen.viewModel.transactionStateFlow.value as ErrorState).errorCode)
        // Two gateway events mention UPI ID, one for the refused tap and one for the accepted tap.
        assertEquals(2, screen.events().count { it.getString("event") == "Payment Gateway Action" && "UPI ID" in it.toString() })
    }

    @Test fun aCardFromTheCardSheetGoesToRazorpayCheckout() {
        screen.launch()
        screen.waitFor { "Pay by card" in screen.texts() }
        screen.click("Pay by card")
        screen.waitFor { "Proceed to Pay" in screen.texts() }
        screen.type("Card number", "4111111111111111")
        // Typing 1227 gives 12/27, because the field inserts the slash after the month.
        screen.type("MM/YY", "1227")
        screen.waitFor { screen.field("MM/YY").config[SemanticsProperties.EditableText].text == "12/27" }
        // Puts the cursor at offset 1, between the month digits; the wait below checks that
        // reformatting did not move it.
        screen.field("MM/YY").config[SemanticsActions.SetSelection].action!!.invoke(1, 1, false) // a cursor put inside stays there
        screen.waitFor { screen.field("MM/YY").config[SemanticsProperties.TextSelectionRange] == TextRange(1) }
        screen.type("CVV", "123")
        screen.type("CVV", "1234")
        screen.type("Name on card", "ASHA RAO")
        screen.click("Proceed to Pay")
        screen.waitFor { screen.viewModel.transactionStateFlow.value is ErrorState }
        assertEquals("card", screen.backend.initiations.single().body["payment_type"])
        // The expiry is split at its slash; the CVV's fourth digit was dropped.
        val card = DebitCardModel("ASHA RAO", "4111111111111111", "123", "12", "27")
        // CardProvider is compared by equality, so every field must match in DebitCardModel's
        // order: name, number, CVV, month, year.
        assertEquals(CardProvider(cardDetails = card), (screen.viewModel.transactionStateFlow.value as ErrorState).paymentProvider)
        // The card sheet has closed.
        assertTrue("Proceed to Pay" !in screen.texts())
    }

    @Test fun payByLinkOpensTheBrowserAndShareOffersTheLink() {
        screen.launch()
        screen.waitFor { "Pay by link" in screen.texts() }
        screen.click("Pay by link")
        var view: Intent? = null
        // Captures the first activity started while waiting; nextStartedActivity removes it from
        // the queue.
        screen.waitFor { shadowOf(screen.activity).nextStartedActivity?.also { view = it } != null }
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        val page = view!!.dataString!!
        assertTrue(page, page.startsWith(screen.backend.base + "/pay/sub_"))
        // Fetches the pay page over HTTP from the backend, which serves it as unpaid.
        assertTrue(java.net.URL(page).readText().contains("unpaid"))

        // Starts the share payment by invoking PaymentCallback with a ShareProvider instead of
        // tapping.
        PaymentCallback(0, screen.activity)(ShareProvider())
        var chooser: Intent? = null
        screen.waitFor { shadowOf(screen.activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the offered intent under EXTRA_INTENT, and its EXTRA_TEXT carries the
        // link.
        val text = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Make the payment using the url: " + screen.backend.base + "/pay/sub_"))
        // Each way made its own initiation, in order: link, then share.
        assertEquals(listOf("link", "share"), screen.backend.initiations.map { it.body["payment_type"] })
    }
}
