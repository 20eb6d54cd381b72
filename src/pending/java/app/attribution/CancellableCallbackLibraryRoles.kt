// The library role (id 1) merged into app.attribution.CancellableCallback (src/main/java): it waits here for its library.
package app.attribution

class CancellableCallbackLibraryRoles(
  private val id: Int,
  private val target: Any,
  private val argument: Any
) : (Throwable?) -> Unit {
  override fun invoke(value: Throwable?): Unit = when (id) {
      1 -> {
        (target as c6.b_2).p(argument as O7.d_2, value as O7.d_2)
        Unit
      }
      else -> Unit
    }
}
