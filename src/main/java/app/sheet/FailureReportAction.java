/*
 * Builds a DebitCardModel from four text states once the bottom sheet is hidden, then hands it to
 * onCard and calls onDone. The states are read at call time, so the model holds whatever text they
 * carry when the action fires.
 */
package app.sheet;

import androidx.compose.material3.SheetState;

import androidx.compose.runtime.MutableState;

import app.payment.DebitCardModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class FailureReportAction implements Function1<Object, Object> {
    public final SheetState sheetState;
    public final Function1 onCard;
    public final Function0 onDone;
    public final MutableState nameState;
    public final MutableState numberState;
    public final MutableState cvvState;
    /**
     * Split on "/" for the model's last two fields: "12/25" gives "12" and "25", while "1/2/3"
     * keeps only "1" and "2".
     */
    public final MutableState expiryState;

    public FailureReportAction(SheetState sheetState, Function1 onCard, Function0 onDone, MutableState nameState, MutableState numberState, MutableState cvvState, MutableState expiryState) {
        this.sheetState = sheetState;
        this.onCard = onCard;
        this.onDone = onDone;
        this.nameState = nameState;
        this.numberState = numberState;
        this.cvvState = cvvState;
        this.expiryState = expiryState;
    }

    /**
     * The cause argument is never read.
     */
    @Override
    public final Object invoke(Object cause) {
        // The double negation means an early return while the sheet is still visible; nothing is
        // built or passed on then.
        if (!(!this.sheetState.isVisible())) {
            return Unit.INSTANCE;
        }
        // The expiry value goes through the same call three times; the fifth field is empty when it
        // yields only one part.
        DebitCardModel model = new DebitCardModel((String) this.nameState.getValue(), (String) this.numberState.getValue(), (String) this.cvvState.getValue(), (String) StringsKt.split((String) this.expiryState.getValue(), new String[]{"/"}, false, 0).get(0), StringsKt.split((String) this.expiryState.getValue(), new String[]{"/"}, false, 0).size() > 1 ? (String) StringsKt.split((String) this.expiryState.getValue(), new String[]{"/"}, false, 0).get(1) : "");
        // onCard gets the model before onDone runs.
        this.onCard.invoke(model);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
