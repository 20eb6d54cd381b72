// Stand-in for dotLottie Android's animation source and loaded content (DotLottieSource / DotLottieContent;
// the dotLottie library is not served): where the WelveRioPlayer composable reads its animation from.
package lottiesource

sealed class AnimationSource {
    /** Lottie JSON given inline. */
    class Json(val jsonString: String) : AnimationSource()

    /** Lottie JSON read from the app's assets. */
    class Asset(val assetPath: String) : AnimationSource()
}

/** The loaded Lottie JSON. */
class AnimationData(val json: String)
