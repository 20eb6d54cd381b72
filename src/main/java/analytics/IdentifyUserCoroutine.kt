package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope

/** After login: gives the user's uuid to Firebase Analytics and Crashlytics, as MainApplication does at start. */
class IdentifyUserCoroutine(private val userUuid: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Analytics.firebaseAnalytics?.setUserId(userUuid)
            FirebaseCrashlytics.getInstance().setUserId(userUuid)
        } catch (e: Exception) {
            app.attribution.PaymentUtils.logException(null, e)
        }
    }
}
