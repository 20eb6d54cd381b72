package app.conversation

import com.alvavia.student.pages.web.SimpleWebActivity

/**
 * Supplies the activity's default ViewModelProvider.Factory, its ViewModelStore
 * or its default ViewModel creation extras, depending on the variant.
 */
class ActivityViewModelProvider(private val activity: SimpleWebActivity, private val variant: Int) :
    () -> Any {
    /**
     * The result is typed Any. The caller must cast it to the factory, store or extras type that
     * matches the variant used.
     */
    override fun invoke(): Any {
        return when (variant) {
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
}
