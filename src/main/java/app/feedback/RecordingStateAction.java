/*
 * Zero-argument callback with two behaviours, chosen by which constructor built it. Branch 0 sets
 * textState to false and recordingState to true. Branch 1 treats textState as a path string,
 * deletes that recording through FileManager when one is present, clears textState and sets
 * recordingState to RECORDING. Both branches end by running onDone.
 */
package app.feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

import app.files.FileManager;

public final class RecordingStateAction implements Function0 {
    public final int branch;
    public final MutableState textState;
    public final MutableState recordingState;
    public final Function0 onDone;

    public RecordingStateAction(MutableState transcriptionState, MutableState recordingState, Function0 onDone) {
        this.branch = 0;
        this.textState = transcriptionState;
        this.recordingState = recordingState;
        this.onDone = onDone;
    }

    /**
     * Argument order alone, not a flag, selects branch 1.
     */
    public RecordingStateAction(Function0 onDone, MutableState transcriptionState, MutableState recordingState) {
        this.branch = 1;
        this.onDone = onDone;
        this.textState = transcriptionState;
        this.recordingState = recordingState;
    }

    @Override
    public Object invoke() {
        switch (this.branch) {
            case 0:
                this.textState.setValue(Boolean.FALSE);
                this.recordingState.setValue(Boolean.TRUE);
                this.onDone.invoke();
                return Unit.INSTANCE;
            default:
                // textState must hold a String or null here, or the cast throws.
                String text = (String) textState.getValue();
                // A null value skips the deletion, but both states are still reset and onDone
                // still runs.
                if (text != null) {
                    FileManager.deleteRecordedVideo(text);
                }

                textState.setValue(null);
                recordingState.setValue(RecordingState.RECORDING);
                // onDone runs last, after both states are updated.
                this.onDone.invoke();

                return Unit.INSTANCE;
        }
    }
}
