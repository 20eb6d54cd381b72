package app.payment

// -------------------------
// UPI App Model
// -------------------------
data class UpiApp(
    val icon: Int? = null,
    val iconBase64: String? = null,
    val name: String,
    val alias: String?,
    val packageName: String,
    val isRecommended: Boolean = false,
    val order: Int = 0
)
