/*
 * Wraps one SimpleWebActivity callback as a no-argument Kotlin function, chosen by the action code
 * given at construction. invoke dispatches on that code and always returns Unit. Code 2 calls
 * onBackPressed and code 1 does nothing; the others post a WebViewAction to the UI thread, code 0
 * only conditionally.
 */
package app.conversation;

import com.alvavia.student.pages.web.SimpleWebActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    // selects which activity callback this instance runs
    public final int action;
    public final SimpleWebActivity activity;

    public ActivityAction(SimpleWebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SimpleWebActivity activity = this.activity;
        switch (this.action) {
            case 0:
                {
                    // Code 0 posts WebViewAction 1 only while the view model's current state is an
                    // ErrorState; in any other state it returns without doing anything.
                    if (activity.getViewModel().getState().getValue() instanceof ErrorState) {
                        activity.runOnUiThread(new WebViewAction(activity, 1));
                    }
                    return unit;
                }
            case 1:
                {
                    return unit;
                }
            case 2:
                activity.onBackPressed();
                return unit;
            case 3:
                {
                    activity.runOnUiThread(new WebViewAction(activity, 1));
                    return unit;
                }
            default:
                {
                    // Any code outside 0 to 3, for example 4, posts WebViewAction 0 rather than 1.
                    activity.runOnUiThread(new WebViewAction(activity, 0));
                    return unit;
                }
        }
    }
}
