/*
 * Client for an API registered under the name ClientTelemetry.API, whose descriptor is built once
 * when the class loads. requestTelemetry packs the given data into a built request and passes it
 * to the inherited b call together with the value 2.
 */
package app.telemetry;

import B5.r_2;

import H5.g_2;

import T0.n;

import a5.d_2;

import analytics.TypedWrapper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.b0_2;

import b5.e_2;
import b5.f_2;

import d5.m;

public final class TelemetryClient extends f_2 {
    public static final n CLIENT_TELEMETRY_API;

    static {
        b0_2 clientBuilder = new b0_2(3);
        U4.b_2 clientKey = new U4.b_2(3);
        // The descriptor pairs that name with a key and a builder, both created with the argument
        // 3.
        CLIENT_TELEMETRY_API = new n("ClientTelemetry.API", clientKey, clientBuilder);
    }

    public final r_2 requestTelemetry(m data) {
        g_2 builder = new g_2();
        builder.b = 0;
        builder.e = new d_2[]{q5.b_2.a};
        builder.c = false;
        // The caller's data goes to the builder only inside a TypedWrapper tagged 5.
        builder.d = new TypedWrapper(5, data);
        return b(2, builder.a());
    }

    public TelemetryClient(Context context, Activity activity, n api, b5.b_2 options, e_2 settings) {
        // All five arguments go to the superclass unchanged.
        super(context, activity, api, options, settings);
    }
}
