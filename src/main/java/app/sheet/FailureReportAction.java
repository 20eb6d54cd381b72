package app.sheet;

import androidx.compose.material3.SheetState;

import androidx.compose.runtime.MutableState;

import app.payment.DebitCardModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class FailureReportAction implements Function1<Object, Object> {
    public final SheetState session;
    public final Function1 callback;
    public final Function0 handler;
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final MutableState labelState;
    public final MutableState pathState;

    public FailureReportAction(SheetState session, Function1 callback, Function0 handler, MutableState titleState, MutableState subtitleState, MutableState labelState, MutableState pathState) {
        this.session = session;
        this.callback = callback;
        this.handler = handler;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.labelState = labelState;
        this.pathState = pathState;
    }

    @Override
    public final Object invoke(Object p) {
        // Returns early, without building a model or calling either callback, when the session
        // check reports true.
        if (!(!this.session.isVisible())) {
            return Unit.INSTANCE;
        }
        // The path value goes through the same call three times; the fifth field is empty when it
        // yields only one part.
        DebitCardModel model = new DebitCardModel((String) this.titleState.getValue(), (String) this.subtitleState.getValue(), (String) this.labelState.getValue(), (String) StringsKt.split((String) this.pathState.getValue(), new String[]{"/"}, false, 0).get(0), StringsKt.split((String) this.pathState.getValue(), new String[]{"/"}, false, 0).size() > 1 ? (String) StringsKt.split((String) this.pathState.getValue(), new String[]{"/"}, false, 0).get(1) : "");
        // The callback gets the model before the handler runs.
        this.callback.invoke(model);
        this.handler.invoke();
        return Unit.INSTANCE;
    }
}
