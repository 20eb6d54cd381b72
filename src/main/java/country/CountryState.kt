package country

/**
 * The country of the phone field: its dialing code, and the last number saved for it.
 */
data class CountryState(val dialingCode: String = "+91") {
    var savedNumber: String? = null
        private set

    fun save(phoneNumber: String) {
        savedNumber = phoneNumber
    }
}
