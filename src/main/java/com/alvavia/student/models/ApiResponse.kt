/*
 * Plain model holding a single error message string, with no behaviour.
 */
package com.alvavia.student.models

data class ApiErrorModel(
    val errorMessage: String
)
