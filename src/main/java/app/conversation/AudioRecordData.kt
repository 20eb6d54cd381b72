/*
 * Immutable audio recorder state held in ConversationViewModel's audioRecord flow; it is inactive
 * and RECORDING by default, with null ids.
 */
package app.conversation

data class AudioRecordData(
    val active: Boolean = false,
    val state: AudioRecordState = AudioRecordState.RECORDING,
    val useCase: String? = null,
    val msgId : String? = null,
    val conversationUUID :String?=null,
    val assignmentCode :String?=null
)
