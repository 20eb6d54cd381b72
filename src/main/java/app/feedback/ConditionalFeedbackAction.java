/*
 * Zero-argument callback whose behaviour is fixed by branch at construction. Branches 0 and 1 both
 * hand the view model and onComplete to FeedbackDialogsKt.dismissFeedback. Any other branch resets
 * the upload state to an idle VideoRecordData and then runs onComplete itself.
 */
package app.feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.conversation.ConversationViewModel;
import app.conversation.UploadStatus;
import app.conversation.VideoRecordData;

public final class ConditionalFeedbackAction implements Function0 {
    public final int branch;
    public final ConversationViewModel viewModel;
    public final Function0 onComplete;

    public ConditionalFeedbackAction(ConversationViewModel viewModel, Function0 onComplete) {
        // The two-argument constructor always picks the reset path, because 2 falls to default.
        this.branch = 2;
        this.viewModel = viewModel;
        this.onComplete = onComplete;
    }

    public ConditionalFeedbackAction(Function0 onComplete, ConversationViewModel viewModel, int branch) {
        this.branch = branch;
        this.onComplete = onComplete;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        switch (this.branch) {
            case 0:
                FeedbackDialogsKt.dismissFeedback(this.viewModel, this.onComplete);
                return Unit.INSTANCE;
            case 1:
                FeedbackDialogsKt.dismissFeedback(this.viewModel, this.onComplete);
                return Unit.INSTANCE;
            default:
                // Sets the upload flag to false, the status to IDLE and every string to empty; the
                // trailing 60 is passed as is.
                VideoRecordData uploadState = new VideoRecordData(false, UploadStatus.IDLE, "", "", "", "", "", 60);
                this.viewModel.setUploadState(uploadState);
                // onComplete runs only after the new upload state is set, so it sees the reset
                // values.
                this.onComplete.invoke();
                return Unit.INSTANCE;
        }
    }
}
