/*
 * Supplies one of the activity's three view-model inputs, chosen by kind: 0 the default factory, 1
 * the store, otherwise creation extras.
 */
package app.login

import com.alvavia.student.pages.login.LoginActivity

class ActivityViewModelLambda(private val activity: LoginActivity, private val kind: Int) : () -> Any {
  override fun invoke(): Any =
    when (kind) {
      0 -> {
        activity.defaultViewModelProviderFactory
      }
      1 -> {
        activity.viewModelStore
      }
      else -> {
        activity.defaultViewModelCreationExtras
      }
    }
}
