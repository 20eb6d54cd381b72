package analytics

import com.facebook.appevents.AppEventsLogger

/** The app's Facebook app-events logger, made by MainApplication.onCreate. */
object FacebookEvents {
    var logger: AppEventsLogger? = null
}
