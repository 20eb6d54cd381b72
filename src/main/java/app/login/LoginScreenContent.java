package app.login;

import com.alvavia.student.pages.login.LoginActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class LoginScreenContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final LoginActivity activity;

    public LoginScreenContent(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object rawComposer, Object flags) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) rawComposer;
                // The body is skipped only when the low two bits of the int argument equal 2 and
                // composer.getSkipping() is true. For example, 6 & 3 = 2 may skip, but 7 & 3 = 3 always
                // draws.
                if ((((Number) flags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    LoginScreenKt.LoginScreen(activity, activity.getViewModel(), composer, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) rawComposer;
                if ((((Number) flags).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    LoginResult uiEvent = (LoginResult) SnapshotStateKt.collectAsState(activity.getViewModel().getUiEventFlow(), null, composer2, 0, 1).getValue();
                    composer2.startReplaceGroup(1888006473);
                    // A plain | is used rather than ||, so both checks run on every pass.
                    boolean changed = composer2.changed(uiEvent) | composer2.changedInstance(activity);
                    Object nextSlot = composer2.rememberedValue();
                    // A new LoginResultHandler is built only when uiEvent or the activity changed,
                    // or the slot holds Composer.Empty. Otherwise the stored handler is reused.
                    // startReplaceGroup(1888006473) and endReplaceGroup() bracket this slot.
                    if (changed || nextSlot == Composer.Companion.getEmpty()) {
                        nextSlot = new LoginResultHandler(uiEvent, activity);
                        composer2.updateRememberedValue(nextSlot);
                    }
                    kotlin.jvm.functions.Function2 effectBlock = (kotlin.jvm.functions.Function2) nextSlot;
                    composer2.endReplaceGroup();
                    EffectsKt.LaunchedEffect(uiEvent, effectBlock, composer2, 0);
                    // Kind 0 of this same class draws the screen body, and this kind wraps it.
                    theme.ThemeKt.AppTheme((kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(400973074, true, new LoginScreenContent(activity, 0), composer2, 54), composer2, 6);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
