/*
 * A function object whose id picks its role: 0 tests a UPI app against the held items, and any
 * other id sizes a lazy grid by them.
 */
package app.attribution

import app.payment.UpiApp
import com.razorpay.ApplicationDetails
import androidx.compose.foundation.lazy.grid.LazyGridScope

class AppListFilter(private val id: Int, private val items: List<Any?>) : (Any?) -> Any? {
  override operator fun invoke(value: Any?): Any? = when (id) {
      0 -> invoke(app = value as UpiApp)
      else -> invoke(scope = value as LazyGridScope)
    }

  // True when no installed app has the given app's package name
  operator fun invoke(app: UpiApp): Boolean {
    // Every item must be ApplicationDetails, or the cast throws.
    return !items.any { (it as ApplicationDetails).packageName == app.packageName }
  }

  operator fun invoke(scope: LazyGridScope) {
    scope.items(count = items.size) {
    }
  }
}
