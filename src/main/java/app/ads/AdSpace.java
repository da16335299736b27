/*
 * Lists the ten ad placements; InterstitialShowListener sends each one's label as the space name
 * in paid-event reports.
 */
package app.ads;

public enum AdSpace {
    I_CONNECTED("i connected"),
    I_DISCONNECTED("i disconnected"),
    I_LOADING("i loading"),
    I_BACK_RESULT_PROFILES("i back result profiles"),
    I_INTO_PROFILES("i into profiles"),
    I_SPARE("i spare"),
    N_MAIN("n main"),
    N_RESULT("n result"),
    N_PROFILES("n profiles"),
    N_SPARE("n spare");

    public final String label;

    AdSpace(String label) {
        this.label = label;
    }
}
