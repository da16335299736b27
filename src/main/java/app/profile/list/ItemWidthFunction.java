/*
 * Computes ProfileAdapter's row size: the screen width minus two 20dp margins, divided into thirds
 * and scaled down. For density 2 and a width of 1080 pixels, the margins are (40 + 0.5) × 2 = 81,
 * and (1080 − 81) / 3 × 0.8979592 ≈ 299.02.
 */
package app.profile.list;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ItemWidthFunction extends Lambda implements Function0 {
    public final ProfileAdapter adapter;

    @Override
    public Object invoke() {
        ProfileAdapter adapter = this.adapter;
        // Two 20dp margins in pixels.
        float margins = (adapter.context.getResources().getDisplayMetrics().density * 20.0F + 0.5F) * 2.0F;
        // A third of the remaining screen width, scaled down.
        return Float.valueOf((adapter.context.getResources().getDisplayMetrics().widthPixels - margins) / 3.0F * 0.8979592F);
    }

    public ItemWidthFunction(ProfileAdapter profileAdapter) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.adapter = profileAdapter;
    }
}
