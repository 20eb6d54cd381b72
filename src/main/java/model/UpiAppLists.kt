package model

import app.payment.UpiApp

/**
 * The UPI apps found for the payment sheet: the built-in apps that are installed and supported
 * (configUpiApps), every supported app (upiAppsAll) and every installed built-in (upiApps).
 */
data class UpiAppLists(
    val configUpiApps: List<UpiApp>,
    val upiAppsAll: List<UpiApp>,
    val upiApps: List<UpiApp>,
)
