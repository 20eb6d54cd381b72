package app.network

import app.remote.ApiCall
import com.alvavia.student.models.ApiResponse
import java.io.IOException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Runs a backend call and turns its outcome into an ApiResponse: the call's result is Success; an error
 * answer from the server is ApiError with the server's message; no connection (any IOException) is NoInternet.
 */
object NetworkUtils {
    suspend fun <T> safeApiCall(call: ApiCall<T>): ApiResponse<T> = try {
        ApiResponse.Success(call.execute())
    } catch (e: HttpException) {
        ApiResponse.Error.ApiError(errorMessage(e))
    } catch (e: IOException) {
        ApiResponse.Error.NoInternet("No internet connection")
    } catch (e: Exception) {
        ApiResponse.Error.ApiError(e.message ?: "Something went wrong")
    }

    // Error answers carry {"status": false, "data": {"errorMessage": ...}} (ApiResponseModel of ApiErrorModel).
    private fun errorMessage(e: HttpException): String = try {
        JSONObject(e.response()?.errorBody()?.string() ?: "").getJSONObject("data").getString("errorMessage")
    } catch (_: Exception) {
        e.message()
    }
}
