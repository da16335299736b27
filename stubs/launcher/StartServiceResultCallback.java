// Stand-in for the VPN core's start-contract callback: toasts when the VPN could not start.
package launcher;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import app.base.AppCore;

public class StartServiceResultCallback implements ActivityResultCallback<Boolean> {
    @Override
    public void onActivityResult(Boolean failed) {
        if (Boolean.TRUE.equals(failed)) {
            Toast.makeText(AppCore.app, "Please grant permission", Toast.LENGTH_SHORT).show();
        }
    }
}
