package app.feedback;

import K0.c0_2;

import app.screens.FeedbackScreens;

public final class RecordingStateAction implements z7.a_2 {
    public final int branch;
    public final c0_2 textState;
    public final c0_2 recordingState;
    public final z7.a_2 onDone;

    public RecordingStateAction(c0_2 transcriptionState, c0_2 recordingState, z7.a_2 onDone) {
        // Argument order picks the branch. The first constructor gives branch 0, the second gives
        // branch 1.
        this.branch = 0;
        this.textState = transcriptionState;
        this.recordingState = recordingState;
        this.onDone = onDone;
    }

    public RecordingStateAction(z7.a_2 onDone, c0_2 transcriptionState, c0_2 recordingState) {
        this.branch = 1;
        this.onDone = onDone;
        this.textState = transcriptionState;
        this.recordingState = recordingState;
    }

    @Override
    public Object invoke() {
        switch (this.branch) {
            case 0:
                // textState holds a Boolean here, while branch 1 casts it to String. One state
                // must never be shared across both branches.
                this.textState.setValue(Boolean.FALSE);
                this.recordingState.setValue(Boolean.TRUE);
                this.onDone.invoke();
                return k7.u_2.a;
            default:
                c0_2 textState = this.textState;
                String text = (String) textState.getValue();
                if (text != null) {
                    // A saved file is discarded before its name is cleared, or the name would be
                    // lost. onDone always runs last.
                    FeedbackScreens.discardFile(text);
                }

                textState.setValue(null);
                RecordingState state = RecordingState.RECORDING;
                recordingState.setValue(state);
                this.onDone.invoke();

                return k7.u_2.a;
        }
    }
}
