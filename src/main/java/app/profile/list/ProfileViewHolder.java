/*
 * Holds the three views of a profile row, found once when the row is created, so ProfileAdapter
 * can bind without searching the view tree again.
 */
package app.profile.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennonia.fast.proxy.tool.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout rootLayout;
    public final ImageView flagImage;
    public final TextView nameText;

    public ProfileViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.vRootLayout);
        // A missing id fails here and a view of the wrong type fails the cast, both when the row
        // is created rather than when it is bound.
        Intrinsics.checkNotNull(findViewById);
        this.rootLayout = (ConstraintLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.vIvNationalFlag);
        Intrinsics.checkNotNull(findViewById2);
        this.flagImage = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.vTvName);
        Intrinsics.checkNotNull(findViewById3);
        this.nameText = (TextView) findViewById3;
    }
}
