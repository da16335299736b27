/*
 * A static helper with no instances: reset just asks AdLoader.checkAndLoad for the given space.
 */
package app.ads;

/**
 * Refills a spare space once its ad has been used (BaseAdController calls it when the I_SPARE
 * interstitial is shown).
 */
public final class AdSpaceReset {
    private AdSpaceReset() {
    }

    public static void reset(AdSpace adSpace) {
        AdLoader.checkAndLoad(adSpace);
    }
}
