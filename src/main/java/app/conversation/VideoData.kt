/*
 * Settings for playing one video, including close-icon and controls visibility.
 */
package app.conversation

data class VideoData(
    val mediaId: String? = null,
    val assignmentCode: String? = null,
    val url: String = "",
    val showCloseIcon: Boolean = false,
    val showControls: Boolean = true
)
