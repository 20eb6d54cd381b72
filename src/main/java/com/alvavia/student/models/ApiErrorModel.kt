/*
 * Result type for API calls. Success carries the data, and each Error subclass carries a message
 * and writes it to the log under "api_error" whenever it is constructed.
 */
package com.alvavia.student.models

import android.util.Log

sealed class ApiResponse<out T> {
    data class Success<T>(val data: T) : ApiResponse<T>()
    sealed class Error(open val message: String) : ApiResponse<Nothing>() {
        data class ApiError(override val message: String) : Error(message) {
            init {
                Log.e("api_error", message)
            }
        }
        data class NoInternet(override val message: String) : Error(message) {
            init {
                Log.e("api_error", message)
            }
        }
    }
}
