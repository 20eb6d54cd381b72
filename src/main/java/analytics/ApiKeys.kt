/*
 * Groups four API key strings, one per service named by each field.
 */
package analytics

data class ApiKeys(
    val razorPaySubs: String,
    val razorPayCaw: String,
    val mixpanel: String,
    val amplitude: String,
)
