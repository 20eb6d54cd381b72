package analytics

/** Standard app events the app logs to Facebook by these names; other names also go out as APP_EVENT_TRACKED. */
enum class AppEventType(val eventName: String) {
    COMPLETE_REGISTRATION("CompleteRegistration"),
    VIEW_CONTENT("ViewContent"),
    SEARCH("Search"),
    INITIATE_CHECKOUT("InitiateCheckout"),
}
