package config

/** The Amplitude key, from the app's settings (util.MathUtils.getApiKeys). */
class MathUtils private constructor(val apiKey: String) {
    companion object {
        @JvmStatic
        fun getInstance() = MathUtils(util.MathUtils.getApiKeys().amplitude)
    }
}
