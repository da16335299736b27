// Stand-in for the VPN core's data store: the current profile id (key "profileId") over the
// public key-value store.
package app.data;

import android.os.Build;

import java.nio.ByteBuffer;

import com.github.shadowsocks.database.a_2;

public final class DataStore {
    public static final PublicStore publicStore = new PublicStore();

    private DataStore() {
    }

    /** The current profile id, 0 when none is stored. */
    public static long getProfileId() {
        a_2 pair = publicStore.pairDao.get("profileId");
        Long id = pair == null ? null : pair.a();
        return id == null ? 0L : id;
    }

    public static void setProfileId(long id) {
        a_2 pair = new a_2();
        pair.a = "profileId";
        pair.b = a_2.TYPE_LONG;
        pair.c = ByteBuffer.allocate(8).putLong(id).array();
        publicStore.pairDao.put(pair);
        publicStore.notifyChanged("profileId");
    }

    /** Direct boot (the device-protected storage) exists from Android N on. */
    public static boolean userAboveN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
