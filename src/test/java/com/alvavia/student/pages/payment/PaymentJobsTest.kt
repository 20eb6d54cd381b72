/*
 * Runs the UPI app payment end to end through PaymentScreen. The test launches, waits for the plan
 * and app texts, and taps the app. It then reads the intent that was started, the backend's
 * initiation bodies and the Mixpanel queue. Success is simulated by marking the subscription paid
 * on the backend before the app's result is handed back, so the status check that follows finds it
 * paid. The second test goes through the plan view that the back arrow opens.
 */
package com.alvavia.student.pages.payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.payment.ProcessingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The payment screen shows the plan and the UPI apps; paying with an app opens it, the status
 * is polled and 5 s after success the screen returns 20 with the redirect URL. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    private val screen = PaymentScreen()
    @After fun tearDown() = screen.backend.stop()

    @Test fun planAndAppsShowThenAnAppPaymentReturnsTheRedirect() {
        screen.launch()
        screen.waitFor { "Monthly plan" in screen.texts() }
        assertTrue("PhonePe" in screen.texts())
        val shown = screen.events().first { it.getString("event") == "Payment Page Shown" }.getJSONObject("properties")
        // The app list reported to analytics holds only the one mandate app installed by launch().
        assertEquals("[\"PhonePe\"]", shown.getJSONArray("supported_main_list").toString())

        screen.click("PhonePe")
        val open = screen.waitForStart()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.phonepe.app", open.`package`)
        assertEquals("upi", open.data!!.scheme)
        // single() also proves that the tap made exactly one initiation.
        val sent = screen.backend.initiations.single().body
        assertEquals(listOf("app", "com.phonepe.app"), listOf(sent["payment_type"], sent["payment_app_name"]))
        val clicked = screen.events().single { it.getString("event") == "Payment Gateway Action" }.getJSONObject("properties")
        assertEquals(listOf("Method Clicked", "PhonePe", "Payment"), listOf("action", "method", "screen").map(clicked::getString))

        screen.waitFor { "Please wait. You will be redirected automatically." in screen.texts() } // a UPI app's texts
        val init = (screen.viewModel.transactionStateFlow.value as ProcessingState).data
        // The subscription id comes from the ProcessingState; marking it paid before the result
        // arrives lets the status check find it paid.
        screen.backend.markPaid(init.merchantSubsId!!)
        // Hands the app's result back on the pending request, as the UPI app would.
        shadowOf(screen.activity).receiveResult(open, Activity.RESULT_OK, Intent().putExtra("Status", "SUBMITTED"))
        screen.waitFor { "Payment Successful" in screen.texts() }
        // Advances looper time by the 5 s the screen waits after success before it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(screen.activity.isFinishing)
        assertEquals(20, shadowOf(screen.activity).resultCode)
        assertEquals("https://web.tutoring.example/paid", shadowOf(screen.activity).resultIntent.getStringExtra("redirect_url"))
    }

    /** A subscription's back arrow opens its plan view while no payment runs; system back closes the view,
     * its Unlock pays with the first UPI app. */
    @Test fun theBackArrowOpensThePlanViewWhoseUnlockPaysWithTheFirstApp() {
        screen.launch()
        screen.waitFor { "PhonePe" in screen.texts() }
        screen.click("Back Icon")
        screen.waitFor { "Unlock 7 Demos at ₹1" in screen.texts() }
        assertTrue("Improve Marks in Just ₹1" in screen.texts())
        // With the plan view open, system back closes only the view and the screen stays.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { "PhonePe" in screen.texts() }
        assertTrue(!screen.activity.isFinishing)

        screen.click("Back Icon")
        screen.waitFor { "Unlock 7 Demos at ₹1" in screen.texts() }
        screen.click("Unlock 7 Demos at ₹1")
        // Unlock pays with the first listed app, which here is the only one installed.
        assertEquals("com.phonepe.app", screen.waitForStart().`package`)
        assertEquals("com.phonepe.app", screen.backend.initiations.single().body["payment_app_name"])
        // Cancel appears once the payment is running.
        screen.waitFor { "Cancel" in screen.texts() }
    }
}
