package com.alvavia.student.pages.payment

import android.content.Intent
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

/** Jobs 29 and 31: a UPI ID is checked by Razorpay before the payment starts; pay by link opens the browser, share
 * offers the link to other apps. */
@RunWith(RobolectricTestRunner::class)
class PaymentOtherWaysJobsTest {
    private val screen = PaymentScreen()
    @After fun tearDown() = screen.backend.stop()

    @Test fun aWrongUpiIdIsRefusedAValidOneGoesToRazorpayCheckout() {
        screen.launch()
        screen.waitFor { "Pay with UPI ID" in screen.texts() }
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
        assertEquals("2", (screen.viewModel.transactionStateFlow.value as ErrorState).errorCode)
        assertEquals(2, screen.events().count { it.getString("event") == "Payment Gateway Action" && "UPI ID" in it.toString() })
    }

    @Test fun payByLinkOpensTheBrowserAndShareOffersTheLink() {
        screen.launch()
        screen.waitFor { "Pay by link" in screen.texts() }
        screen.click("Pay by link")
        var view: Intent? = null
        screen.waitFor { shadowOf(screen.activity).nextStartedActivity?.also { view = it } != null }
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        assertTrue(view!!.dataString!!.startsWith("upi://mandate"))

        PaymentCallback(0, screen.activity)(ShareProvider())
        var chooser: Intent? = null
        screen.waitFor { shadowOf(screen.activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val text = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Make the payment using the url: upi://mandate"))
        assertEquals(listOf("link", "share"), screen.backend.initiations.map { it.body["payment_type"] })
    }
}
