package util

import analytics.ApiKeys

/**
 * The app's service keys come from its settings: the system properties student.key.razorpay_subs,
 * student.key.razorpay_caw, student.key.mixpanel and student.key.amplitude. None is set here, so
 * each key is empty.
 */
object MathUtils {
    @JvmStatic
    fun getApiKeys(): ApiKeys = ApiKeys(
        System.getProperty("student.key.razorpay_subs", ""),
        System.getProperty("student.key.razorpay_caw", ""),
        System.getProperty("student.key.mixpanel", ""),
        System.getProperty("student.key.amplitude", ""),
    )
}
