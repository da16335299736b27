/*
 * Shows profiles in a RecyclerView, one row each, with the name, an image chosen from the name,
 * and a highlight on the selected profile. profiles, selectedProfileId and onItemClickListener are
 * read when a row is bound or clicked, so changes to them reach only rows bound or clicked
 * afterwards. Every row shares one lazily computed height, and each click goes through an
 * ItemClickListener that holds that row's profile.
 */
package app.profile.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.database.Profile;
import com.fennonia.fast.proxy.tool.R;
import com.fennonia.fast.proxy.tool.ui.SugarToggleProfileActivity;

import java.util.ArrayList;
import java.util.List;

import coil.ImageLoader;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Unit;

import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import coil.Coil;

public final class ProfileAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Computed once on the first bind from the screen metrics at that moment; later binds reuse
     * that value.
     */
    public final Lazy itemHeight;
    public Function1<? super Profile, Unit> onItemClickListener;
    /**
     * Starts empty; rows are read from it by position, so RecyclerView must be told when it
     * changes.
     */
    public final List<Profile> profiles;
    /**
     * -1 means no selection; it matches a row only if some profile has id -1.
     */
    public long selectedProfileId;

    /**
     * The activity serves as context, so its resources give the row size.
     */
    public ProfileAdapter(SugarToggleProfileActivity sugarToggleProfileActivity) {
        Intrinsics.checkNotNullParameter(sugarToggleProfileActivity, "context");
        ArrayList arrayList = new ArrayList();
        this.context = sugarToggleProfileActivity;
        this.profiles = arrayList;
        this.selectedProfileId = -1L;
        ItemWidthFunction itemWidthFunction = new ItemWidthFunction(this);
        this.itemHeight = kotlin.LazyKt.lazy(itemWidthFunction);
    }

    @Override
    public final int getItemCount() {
        return this.profiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder profileViewHolder, int i) {
        int i2;
        ProfileViewHolder profileViewHolder2 = (ProfileViewHolder) profileViewHolder;
        Profile profile = (Profile) this.profiles.get(i);
        profileViewHolder2.nameText.setText(profile.name);
        // A null name counts as empty, so the switch cannot throw and falls to the default image.
        String str = profile.name;
        if (str == null) {
            str = "";
        }
        // String switch: each case label is the hash of the string compared inside it, and equals
        // confirms the match. Routes 1–2 get sugar_profiles_us, 3–4 uk, 5–6 kor and 7–8 can; every
        // other name, including hash collisions that fail equals, gets sugar_profiles_peak.
        switch (str.hashCode()) {
            case -604053338:
                if (str.equals("Smart-Connect")) {
                    i2 = R.drawable.sugar_profiles_peak;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646106:
                if (str.equals("route 1")) {
                    i2 = R.drawable.sugar_profiles_us;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646107:
                if (str.equals("route 2")) {
                    i2 = R.drawable.sugar_profiles_us;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646108:
                if (str.equals("route 3")) {
                    i2 = R.drawable.sugar_profiles_uk;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646109:
                if (str.equals("route 4")) {
                    i2 = R.drawable.sugar_profiles_uk;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646110:
                if (str.equals("route 5")) {
                    i2 = R.drawable.sugar_profiles_kor;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646111:
                if (str.equals("route 6")) {
                    i2 = R.drawable.sugar_profiles_kor;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646112:
                if (str.equals("route 7")) {
                    i2 = R.drawable.sugar_profiles_can;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            case 1385646113:
                if (str.equals("route 8")) {
                    i2 = R.drawable.sugar_profiles_can;
                    break;
                }
                i2 = R.drawable.sugar_profiles_peak;
                break;
            default:
                i2 = R.drawable.sugar_profiles_peak;
                break;
        }
        // The resource id is passed to Coil as request data and the load is queued, so the image
        // arrives asynchronously in the recycled view.
        Integer valueOf = Integer.valueOf(i2);
        ImageView imageView = profileViewHolder2.flagImage;
        ImageLoader appComponent = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
        builder.data(valueOf);
        builder.target(imageView);
        appComponent.enqueue(builder.build());
        ConstraintLayout constraintLayout = profileViewHolder2.rootLayout;
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        // The float size is truncated to whole pixels, so 299.02 becomes 299.
        layoutParams.height = (int) ((Number) this.itemHeight.getValue()).floatValue();
        constraintLayout.setLayoutParams(layoutParams);
        // A new listener on each bind ties the click to the profile shown now, not to the one the
        // recycled view held before.
        constraintLayout.setOnClickListener(new ItemClickListener(this, profile));
        long j = profile.id;
        long j2 = this.selectedProfileId;
        int i3 = 0;
        // The selected profile gets the highlighted background and a bold name.
        if (j2 == j) {
            constraintLayout.setBackgroundResource(R.drawable.sugar_selected_profile_bg);
            i3 = 1;
        } else {
            constraintLayout.setBackgroundResource(R.drawable.sugar_select_profiles_border);
        }
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; both branches set background and
        // style, so a recycled row never keeps an old highlight.
        profileViewHolder2.nameText.setTypeface(Typeface.defaultFromStyle(i3));
    }

    /**
     * viewType is ignored because every row uses one layout, inflated unattached since
     * RecyclerView adds the view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sugar_item_profiles, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new ProfileViewHolder(inflate);
    }

    // Unusable constructor: always throws.
    public ProfileAdapter() {
        // throw null raises a NullPointerException.
        throw null;
    }
}
