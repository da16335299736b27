/*
 * Lets one class serve as several ActivityResultCallback instances, picked by the index given at
 * construction. Case 3 shares the empty default branch, so for every index onActivityResult leaves
 * the result, whether true, false or null, unused.
 */
package handlers;

import androidx.activity.result.ActivityResultCallback;

/**
 * Several callbacks in one class: the index picks the case. 3 = the splash's result callback for
 * the VPN start contract (result true = failed). The splash launches the contract only when the VPN
 * permission is already held, so the contract starts the service itself and the service's state
 * change (SugarSplashActivity.onStateChanged) moves the splash on: the result needs no handling.
 */
public final class IndexedHandler implements ActivityResultCallback<Boolean> {
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }

    @Override
    public final void onActivityResult(Boolean failed) {
        switch (index) {
            case 3:
            default:
                break;
        }
    }
}
