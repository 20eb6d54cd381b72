/*
 * Binder connection whose overrides supply the IClientTelemetryService interface descriptor and a
 * telemetry START action string. It turns a raw IBinder into a TelemetryServiceProxy and builds an
 * extras Bundle from the stored options.
 */
package app.telemetry;

import a5.d_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import d5.h_2;
import d5.n;

public final class TelemetryServiceConnection extends h_2 {
    public final n options;

    public TelemetryServiceConnection(Context context, Looper looper, x.O_2 settings, n options, c5.n callbacks, c5.n failureListener) {
        super(context, looper, 270, settings, callbacks, failureListener);
        this.options = options;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    @Override
    public final IInterface o(IBinder binder) {
        // A null binder gives null instead of a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns non-null only for a binder in this process that registered
        // this descriptor. A TelemetryServiceProxy found that way is reused; otherwise the binder
        // is wrapped in a new proxy.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
    }

    @Override
    public final d_2[] q() {
        return q5.b_2.b;
    }

    @Override
    public final Bundle r() {
        n options = this.options;
        // getClass() throws NullPointerException here if options was passed as null.
        options.getClass();
        Bundle bundle = new Bundle();
        String api = options.a;
        // The api key is left out instead of being stored as null, so a null options.a yields an
        // empty bundle.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String u() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean w() {
        return true;
    }
}
