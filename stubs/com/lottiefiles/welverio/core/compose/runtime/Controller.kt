// Stand-in for dotLottie Android's compose controller and player state (obfuscated here as a_2 / b_2; the
// dotLottie library is not served): the flows the WelveRioPlayer composable collects.
package com.lottiefiles.welverio.core.compose.runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Player states the controller reports. */
enum class b_2 { STOPPED }

/** Holds the playback state (d), the frame limit (f) and the current frame (g); a new controller is stopped at frame 0. */
class a_2 {
    val d: StateFlow<b_2> = MutableStateFlow(b_2.STOPPED)
    val f: StateFlow<UInt> = MutableStateFlow(0u)
    val g: StateFlow<UInt> = MutableStateFlow(0u)
}
