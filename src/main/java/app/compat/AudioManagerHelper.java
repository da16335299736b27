/*
 * Returns the lowest volume the music stream allows on this AudioManager.
 */
package app.compat;

import android.media.AudioManager;

public final class AudioManagerHelper {
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

}
