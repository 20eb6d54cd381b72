/*
 * Callback that requests an OTP when kind is 0 and verifies the OTP for any other kind.
 */
package app.login

import android.content.Context

class LoginStartAction(private val viewModel: LoginViewModel, private val context: Context, private val kind: Int) : () -> Any {
  override fun invoke(): Any =
    when (kind) {
      0 -> {
        viewModel.requestOtp(context)
        Unit
      }
      else -> {
        viewModel.verifyOtp(context)
        Unit
      }
    }
}
