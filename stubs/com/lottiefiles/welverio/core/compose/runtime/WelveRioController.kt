// Stand-in for dotLottie Android's compose controller and player state (the dotLottie library is not served): the
// flows the WelveRioPlayer composable collects.
package com.lottiefiles.welverio.core.compose.runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Player states the controller reports. */
enum class WelveRioPlayerState { STOPPED }

/** Holds the player state and the animation's width and height; a new controller is stopped at size 0 x 0. */
class WelveRioController {
    val currentState: StateFlow<WelveRioPlayerState> = MutableStateFlow(WelveRioPlayerState.STOPPED)
    val width: StateFlow<UInt> = MutableStateFlow(0u)
    val height: StateFlow<UInt> = MutableStateFlow(0u)
}
