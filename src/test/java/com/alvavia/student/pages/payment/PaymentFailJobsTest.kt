package com.alvavia.student.pages.payment

import android.app.Activity
import android.content.ComponentName
import com.alvavia.student.R
import app.payment.ProcessingState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A UPI app payment the backend never confirms fails after the status polls; the failure fetches the
 * help video's language (users/growthbook); back closes the screen, the back arrow first opens the AP Failed Exit view; back during a payment re-checks it; Cancel stops it, and the failed screen's apps list pays again. */
@RunWith(RobolectricTestRunner::class)
class PaymentFailJobsTest {
    private val screen = PaymentScreen()
    @After fun tearDown() = screen.backend.stop()

    private fun payWithPhonePe() {
        screen.waitFor { "PhonePe" in screen.texts() }
        screen.click("PhonePe")
        screen.waitFor { screen.viewModel.transactionStateFlow.value is ProcessingState }
    }

    /** PhonePe comes back cancelled and the backend never confirms: the screen shows the failure. */
    private fun failPhonePePayment() {
        screen.launch()
        payWithPhonePe()
        shadowOf(screen.activity).receiveResult(screen.waitForStart(), Activity.RESULT_CANCELED, null)
        screen.waitFor { "Payment Failed" in screen.texts() }
    }

    @Test fun anUnconfirmedPaymentFailsShowsTheHelpVideoAndBackCloses() {
        failPhonePePayment()
        screen.waitFor { "Watch help video" in screen.texts() }
        assertEquals(1, screen.backend.growthbook.size)
        screen.click("Watch help video")
        assertEquals("${screen.backend.base}/media/failed_en.mp4", shadowOf(screen.activity).nextStartedActivity.dataString)

        screen.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.activity.isFinishing)
        val back = screen.events().last { it.getString("event") == "Back Button" }.getJSONObject("properties")
        assertEquals("Error", back.getString("step"))
    }

    @Test fun backWhilePayingChecksThePaymentInsteadOfClosing() {
        screen.launch()
        payWithPhonePe()
        screen.backend.markPaid((screen.viewModel.transactionStateFlow.value as ProcessingState).data.merchantSubsId!!)
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { "Payment Successful" in screen.texts() }
        assertTrue(!screen.activity.isFinishing)
    }

    @Test fun cancelWhilePayingFailsTheScreenAsCancelled() {
        screen.launch()
        payWithPhonePe()
        screen.click("Cancel")
        screen.waitFor { "Payment cancelled. Please try again." in screen.texts() }
        assertTrue(screen.viewModel.cancelled)
        assertTrue(screen.events().any { it.getString("event") == "Payment Cancel" })
        screen.click("PhonePe") // the failed screen's apps list pays again
        screen.waitFor { screen.viewModel.transactionStateFlow.value is ProcessingState }
        val picked = screen.events().last { it.getString("event") == "Payment Gateway Action" }.getJSONObject("properties")
        assertEquals("AP Failed Apps List View", picked.getString("screen"))
    }

    @Test fun theBackArrowAfterAFailureOpensTheApFailedExitViewWhoseGoBackLeaves() {
        failPhonePePayment()
        screen.click("Back Icon")
        screen.waitFor { "Go Back" in screen.texts() }
        screen.waitFor { screen.events().any { it.getString("event") == "Popup Opened" } }
        val popup = screen.events().single { it.getString("event") == "Popup Opened" }.getJSONObject("properties")
        assertEquals("AP Failed Exit", popup.getString("name"))
        screen.click("Go Back")
        assertTrue(screen.activity.isFinishing)
        screen.waitFor { "Payment Failed" in screen.texts() } // the view closes as the screen finishes
        val back = screen.events().last { it.getString("event") == "Back Button" }.getJSONObject("properties")
        assertEquals("Error", back.getString("step"))
    }

    /** The error path: an app that can no longer be opened toasts, and the payment fails with the autopay text. */
    @Test fun anAppThatCannotBeOpenedToastsAndFailsThePayment() {
        screen.launch()
        screen.waitFor { "PhonePe" in screen.texts() }
        shadowOf(screen.context.packageManager).removeActivity(ComponentName("com.phonepe.app", "com.phonepe.app.Pay"))
        shadowOf(screen.activity.application).checkActivities(true)
        screen.click("PhonePe")
        screen.waitFor { "Payment Failed" in screen.texts() }
        assertEquals("Not able to open phonepe app", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.activity.getString(R.string.upi_app_failed_autopay) in screen.texts())
    }

    /** The retry: the failed app result goes with the next attempt as its last_error. */
    @Test fun aPaymentAfterAFailedAppResultSendsItAsLastError() {
        failPhonePePayment()
        screen.click("PhonePe")
        screen.waitFor { screen.backend.initiations.size == 2 }
        assertEquals(null, screen.backend.initiations[0].body["last_error"])
        assertEquals("NO_DATA", JSONObject(screen.backend.initiations[1].body["last_error"] as String).getString("reason"))
    }
}
