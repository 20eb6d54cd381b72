package app.login

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.alvavia.student.pages.login.LoginActivity

/**
 * kind selects the return value: 0 is the factory, 1 is the ViewModelStore, and any other value is
 * the creation extras.
 */
class ActivityViewModelLambda(private val activity: LoginActivity, private val kind: Int) : () -> Any {
  override fun invoke(): Any =
    when (kind) {
      0 -> {
        val defaultViewModelProviderFactory: ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
        defaultViewModelProviderFactory
      }
      1 -> {
        val viewModelStore: ViewModelStore = activity.viewModelStore
        viewModelStore
      }
      else -> {
        val defaultViewModelCreationExtras: CreationExtras = activity.defaultViewModelCreationExtras
        defaultViewModelCreationExtras
      }
    }
}
