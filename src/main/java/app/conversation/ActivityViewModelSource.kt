/*
 * Returns, on demand, the activity's default view model factory for kind 0, its view model store
 * for kind 1, or otherwise its default creation extras.
 */
package app.conversation

import com.alvavia.student.pages.web.WebActivity

class ActivityViewModelSource(
    private val kind: Int,
    private val activity: WebActivity
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
