// Stand-in for the VPN core's start contract: asks for the VPN permission when VpnService.prepare
// needs it, then starts the VPN. Result true = the start failed (permission refused).
package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

import app.service.VpnCore;

public class ResultContract extends ActivityResultContract<Void, Boolean> {
    /** With the permission held, the VPN starts at once and no screen is opened. */
    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        if (VpnService.prepare(context) != null) return null;
        VpnCore.start();
        return new SynchronousResult<>(false);
    }

    /** The system's VPN permission screen. */
    @Override
    public Intent createIntent(Context context, Void input) {
        return VpnService.prepare(context);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            VpnCore.start();
            return false;
        }
        VpnCore.startFailed();
        return true;
    }
}
