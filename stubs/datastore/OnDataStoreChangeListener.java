// Stand-in for the VPN core's data-store listener: told the key of each change.
package datastore;

import app.data.PublicStore;

public interface OnDataStoreChangeListener {
    void onDataStoreChanged(PublicStore store, String key);
}
