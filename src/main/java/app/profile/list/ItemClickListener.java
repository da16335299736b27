/*
 * Handles a click on one profile row by passing that row's profile to the adapter's item-click
 * callback, and does nothing when no callback is set.
 */
package app.profile.list;

import android.view.View;

import com.github.shadowsocks.database.Profile;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ItemClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final Profile profile;

    @Override
    public final void onClick(View view) {
        // The callback is read at click time, so one set after binding still applies.
        Function1<? super Profile, Unit> listener = this.adapter.onItemClickListener;
        if (listener != null) {
            listener.invoke(this.profile);
        }
    }

    public ItemClickListener(ProfileAdapter profileAdapter, Profile profile) {
        this.adapter = profileAdapter;
        this.profile = profile;
    }
}
