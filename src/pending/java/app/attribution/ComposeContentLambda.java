/*
 * Implements a Compose content callback that takes a Composer and change flags and, depending on
 * the case fixed at construction, shows a video player tied to a test activity, a snackbar's
 * message as text, an embedded Android view, or slot content. Each case casts arg to the type that
 * case expects, so a caseId paired with the wrong arg fails with a ClassCastException when invoke
 * runs, not at construction. The remembered values sit in the composer's slots inside replace
 * groups, so each start call must stay paired with its end call.
 */
package app.attribution;

import H0.b0_2;
import app.ui.common2.MaterialCalls;

import android.view.View;

import app.player.VideoPlayerKt;

import app.ui.ComposableSingletons;

import com.alvavia.student.TestActivity;

/**
 * Four composable bodies share one class. caseId picks the body, and any value other than 0, 1 or
 * 2 runs the last one. The type of arg depends on the case.
 */
public final class ComposeContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Set once by the constructor; it stays fixed for the object's life, so one instance always
     * runs the same body.
     */
    public final int caseId;
    /**
     * Holds a TestActivity for case 0, SnackbarData for case 1, a View for case 2, and a
     * ComposableLambdaImpl for any other value.
     */
    public final Object arg;

    public ComposeContentLambda(int caseId, Object arg) {
        this.caseId = caseId;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch returns Unit, whether its body ran or was skipped.
        switch (this.caseId) {
            case 0:
                androidx.compose.runtime.Composer playerComposer = (androidx.compose.runtime.Composer) composerArg;
                // When the low two bits of the change flags equal 2 and getSkipping() returns true,
                // skipToGroupEnd() runs instead of the body. Every case uses this same check.
                if ((((Number) changedArg).intValue() & 3) == 2 && playerComposer.getSkipping()) {
                    playerComposer.skipToGroupEnd();
                } else {
                    // The fixed group key keeps this remembered slot apart from the slots of other
                    // groups in the same composition.
                    playerComposer.startReplaceGroup(563120184);
                    TestActivity testActivity = (TestActivity) this.arg;
                    boolean changed = playerComposer.changedInstance(testActivity);
                    Object remembered = playerComposer.rememberedValue();
                    // The action is rebuilt only when the activity changed or nothing was
                    // remembered yet, so recomposition reuses it.
                    if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered = new O8.o_2(1, testActivity);
                        playerComposer.updateRememberedValue(remembered);
                    }
                    // The cast holds because only this branch writes to this slot, and it only
                    // stores the callback built just above.
                    kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) remembered;
                    playerComposer.endReplaceGroup();
                    // The remembered callback goes in as the player's action, so its identity
                    // stays stable across recompositions while the activity stays the same.
                    VideoPlayerKt.VideoPlayer("https://media-bucket.example/resources/videos/sample_original_sml.m3u8", "test_media_id", true, true, true, onAction, playerComposer, 28086);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer textComposer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && textComposer.getSkipping()) {
                    textComposer.skipToGroupEnd();
                } else {
                    // Only the snackbar message string is passed; the other arguments are left at
                    // null, zero or false.
                    MaterialCalls.Text(((androidx.compose.material3.SnackbarData) this.arg).getVisuals().getMessage(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, textComposer, 0, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer viewComposer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && viewComposer.getSkipping()) {
                    viewComposer.skipToGroupEnd();
                } else {
                    viewComposer.startReplaceGroup(322072841);
                    View view = (View) this.arg;
                    boolean viewChanged = viewComposer.changed(view);
                    Object rememberedFactory = viewComposer.rememberedValue();
                    // The view factory is rebuilt only for a different view instance or an empty
                    // slot.
                    if (viewChanged || rememberedFactory == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedFactory = new C4.e_2(9, view);
                        viewComposer.updateRememberedValue(rememberedFactory);
                    }
                    // The cast is valid because the only value written to this slot is the factory
                    // built just above.
                    kotlin.jvm.functions.Function1 factory = (kotlin.jvm.functions.Function1) rememberedFactory;
                    viewComposer.endReplaceGroup();
                    // Only the factory is supplied; the modifier and update arguments are passed
                    // as null.
                    androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView(factory, null, null, viewComposer, 0, 6);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer contentComposer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && contentComposer.getSkipping()) {
                    contentComposer.skipToGroupEnd();
                } else {
                    // The ComposableLambdaImpl in arg is passed as the final content, after a
                    // shared slot lambda from ComposableSingletons.
                    b0_2.a(null, null, ComposableSingletons.slotContent, (androidx.compose.runtime.internal.ComposableLambdaImpl) this.arg, contentComposer, 384);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
