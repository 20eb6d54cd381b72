/*
 * Wraps the requested keys in a GrowthBookRequestModel and returns the UserApi response's data
 * untyped, which may be null.
 */
package app.remote

import com.alvavia.student.models.GrowthBookRequestModel
import com.alvavia.student.network.UserApi

class GrowthBookValuesCall(
    private val holder: ApiHolder,
    private val keys: Array<String>
) : ApiCall<Any?> {
    override suspend fun execute(): Any? {
        val model = GrowthBookRequestModel(keys)
        return (holder.api as UserApi).getGrowthBookValues(model).data
    }
}
