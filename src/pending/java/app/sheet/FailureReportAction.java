package app.sheet;

import H0.B1_2;

import K0.c0_2;

import app.payment.DebitCardModel;

import k7.u_2;

public final class FailureReportAction implements z7.l_2 {
    public final B1_2 session;
    public final z7.l_2 callback;
    public final z7.a_2 handler;
    public final c0_2 titleState;
    public final c0_2 subtitleState;
    public final c0_2 labelState;
    public final c0_2 pathState;

    public FailureReportAction(B1_2 session, z7.l_2 callback, z7.a_2 handler, c0_2 titleState, c0_2 subtitleState, c0_2 labelState, c0_2 pathState) {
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
        if (!(!this.session.c())) {
            return u_2.a;
        }
        // The path value goes through the same call three times; the fifth field is empty when it
        // yields only one part.
        DebitCardModel model = new DebitCardModel((String) this.titleState.getValue(), (String) this.subtitleState.getValue(), (String) this.labelState.getValue(), (String) P8.q_2.i0((String) this.pathState.getValue(), new String[]{"/"}, 0, 6).get(0), P8.q_2.i0((String) this.pathState.getValue(), new String[]{"/"}, 0, 6).size() > 1 ? (String) P8.q_2.i0((String) this.pathState.getValue(), new String[]{"/"}, 0, 6).get(1) : "");
        // The callback gets the model before the handler runs.
        this.callback.invoke(model);
        this.handler.invoke();
        return u_2.a;
    }
}
