package app.config

/** The Razorpay key for payments, from the app's settings (util.MathUtils.getApiKeys). */
class AppConfig private constructor(val razorpayKey: String) {
    companion object {
        @JvmStatic
        fun current() = AppConfig(util.MathUtils.getApiKeys().razorPaySubs)
    }
}
