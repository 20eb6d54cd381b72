package app.attribution;

import l7.F_2;

public abstract class ProcessingMessages {
    /**
     * Each provider key ("App", "UPI" or "default") maps to the same five message keys. Empty
     * strings are real values, so a lookup still finds the key when its text is blank.
     */
    public static final Object messagesByProvider = F_2.S(new k7.j_2("App", F_2.S(new k7.j_2("init_title", "Almost there..."), new k7.j_2("processing_bo_title", "Almost there..."), new k7.j_2("processing_bo_subtitle", "Please wait. You will be redirected automatically."), new k7.j_2("processing_ao_title", "Processing Autopay Request"), new k7.j_2("processing_ao_subtitle", ""))), new k7.j_2("UPI", F_2.S(new k7.j_2("init_title", "Open your UPI app and accept autopay request"), new k7.j_2("processing_bo_title", "Open your UPI app and accept autopay request"), new k7.j_2("processing_bo_subtitle", ""), new k7.j_2("processing_ao_title", "Open your UPI app and accept autopay request"), new k7.j_2("processing_ao_subtitle", ""))), new k7.j_2("default", F_2.S(new k7.j_2("init_title", "Initiating Payment"), new k7.j_2("processing_bo_title", "Processing Payment"), new k7.j_2("processing_bo_subtitle", "Please wait. You will be redirected automatically"), new k7.j_2("processing_ao_title", "Processing Payment"), new k7.j_2("processing_ao_subtitle", "Please wait. You will be redirected automatically"))));
}
