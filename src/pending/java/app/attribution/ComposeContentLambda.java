package app.attribution;

import H0.J1_2;
import H0.b0_2;
import H0.g2_2;

import android.view.View;

import app.player.VideoPlayerKt;

import app.ui.ComposableSingletons;

import com.alvavia.student.TestActivity;

/**
 * Four composable bodies share one class. caseId picks the body, and any value other than 0, 1 or
 * 2 runs the last one. The type of arg depends on the case.
 */
public final class ComposeContentLambda implements z7.p_2 {
    public final int caseId;
    public final Object arg;

    public ComposeContentLambda(int i, Object obj) {
        this.caseId = i;
        this.arg = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                K0.o_2 playerComposer = (K0.o_2) obj;
                // When the low two bits of the change flags equal 2 and x() returns true, N() runs
                // instead of the body. Every case uses this same check.
                if ((((Number) obj2).intValue() & 3) == 2 && playerComposer.x()) {
                    playerComposer.N();
                } else {
                    playerComposer.S(563120184);
                    TestActivity testActivity = (TestActivity) this.arg;
                    boolean changed = playerComposer.g(testActivity);
                    Object remembered = playerComposer.H();
                    // The action is rebuilt only when the activity changed or nothing was
                    // remembered yet, so recomposition reuses it.
                    if (changed || remembered == K0.k_2.a) {
                        remembered = new O8.o_2(1, testActivity);
                        playerComposer.d0(remembered);
                    }
                    z7.a_2 onAction = (z7.a_2) remembered;
                    playerComposer.p(false);
                    VideoPlayerKt.VideoPlayer("https://media-bucket.example/resources/videos/sample_original_sml.m3u8", "test_media_id", true, true, true, onAction, playerComposer, 28086);
                }
                return k7.u_2.a;
            case 1:
                K0.o_2 textComposer = (K0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && textComposer.x()) {
                    textComposer.N();
                } else {
                    g2_2.b(((J1_2) this.arg).a.a, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textComposer, 0, 0, 131070);
                }
                return k7.u_2.a;
            case 2:
                K0.o_2 viewComposer = (K0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && viewComposer.x()) {
                    viewComposer.N();
                } else {
                    viewComposer.S(322072841);
                    View view = (View) this.arg;
                    boolean viewChanged = viewComposer.i(view);
                    Object rememberedFactory = viewComposer.H();
                    // The view factory is rebuilt only for a different view instance or an empty
                    // slot.
                    if (viewChanged || rememberedFactory == K0.k_2.a) {
                        rememberedFactory = new C4.e_2(9, view);
                        viewComposer.d0(rememberedFactory);
                    }
                    z7.l_2 factory = (z7.l_2) rememberedFactory;
                    viewComposer.p(false);
                    androidx.compose.ui.viewinterop.a_2.b(factory, null, null, viewComposer, 0, 6);
                }
                return k7.u_2.a;
            default:
                K0.o_2 contentComposer = (K0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && contentComposer.x()) {
                    contentComposer.N();
                } else {
                    b0_2.a(null, null, ComposableSingletons.slotContent, (S0.b_2) this.arg, contentComposer, 384);
                }
                return k7.u_2.a;
        }
    }
}
