/*
 * Static table of payment progress texts, keyed first by provider ("App", "UPI" or "default") and
 * then by message key.
 */
package app.attribution;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ProcessingMessages {
    /**
     * Each of the three inner maps has the same five keys, so any key can be looked up under any
     * provider; for example, "UPI" then "init_title" gives the prompt to accept the autopay
     * request. The field is typed Object, so callers must cast it to a map first, and some entries
     * are empty strings.
     */
    public static final Object messagesByProvider = MapsKt.mapOf(new Pair("App", MapsKt.mapOf(new Pair("init_title", "Almost there..."), new Pair("processing_bo_title", "Almost there..."), new Pair("processing_bo_subtitle", "Please wait. You will be redirected automatically."), new Pair("processing_ao_title", "Processing Autopay Request"), new Pair("processing_ao_subtitle", ""))), new Pair("UPI", MapsKt.mapOf(new Pair("init_title", "Open your UPI app and accept autopay request"), new Pair("processing_bo_title", "Open your UPI app and accept autopay request"), new Pair("processing_bo_subtitle", ""), new Pair("processing_ao_title", "Open your UPI app and accept autopay request"), new Pair("processing_ao_subtitle", ""))), new Pair("default", MapsKt.mapOf(new Pair("init_title", "Initiating Payment"), new Pair("processing_bo_title", "Processing Payment"), new Pair("processing_bo_subtitle", "Please wait. You will be redirected automatically"), new Pair("processing_ao_title", "Processing Payment"), new Pair("processing_ao_subtitle", "Please wait. You will be redirected automatically"))));
}
