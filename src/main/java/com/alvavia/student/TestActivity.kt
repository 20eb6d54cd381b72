/*
 * Activity whose Compose content is an empty composable lambda, so it shows a blank screen; the
 * lambda is built with composableLambdaInstance and cast to a Composable function type.
 */
package com.alvavia.student

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class TestActivity: ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent(null, composableLambdaInstance(
            873744284, true, { _: Composer, _: Int ->
            }) as (@Composable () -> Unit)
        )

    }
}
