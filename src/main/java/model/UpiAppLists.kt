package model

import app.payment.UpiApp

/** PaymentUtils.buildUpiAppList's result: supported built-in apps, all supported apps, installed built-ins. */
data class UpiAppLists(
    val configUpiApps: List<UpiApp>,
    val upiAppsAll: List<UpiApp>,
    val upiApps: List<UpiApp>,
)
