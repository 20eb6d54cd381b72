package analytics

/** The signed-in user's keys in the "SharedPref" preferences; logout removes them all. */
enum class PrefKey(val key: String) {
    USER_TOKEN("user_token"),
    USER_UUID("user_uuid"),
    USER_NAME("user_name"),
    USER_CONTACT("user_contact"),
    PUSH_REGISTERED("push_registered"),
}
