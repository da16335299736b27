/*
 * Runs one of two UI jobs chosen by index, casting target to the activity that case expects; any
 * other index does nothing. Both cases touch views and so run on the main thread. A target of the
 * wrong type throws ClassCastException.
 */
package runnables;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fennonia.fast.proxy.tool.ui.SugarMainActivity;
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity;

import databinding.SugarActivitySplashBinding;

/**
 * Several runnables in one class: the index picks the case, target is what the case works on.
 * 4 = the splash's progress bar, run from 0 to 100 with its text ("45%") over the 20 s the splash
 * waits at most for its ad.
 * 6 = posted to the main screen's background once it is laid out: gives it the rounded outline
 * SugarMainActivity.RoundRectOutlineProvider (clipToOutline is set by the screen).
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 4: {
                final SugarActivitySplashBinding binding = ((SugarSplashActivity) target).getBinding();
                // A linear run over 20,000 ms gives 5 percent per second: at 9 s the bar and the
                // text read 45 and "45%".
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(20000L);
                animator.setInterpolator(new LinearInterpolator());
                // The listener runs on every animation frame and captures the binding, so it keeps
                // updating the views until the value reaches 100.
                animator.addUpdateListener(animation -> {
                    int progress = (Integer) animation.getAnimatedValue();
                    binding.vProgressBar.setProgress(progress);
                    binding.vTvProgress.setText(progress + "%");
                });
                animator.start();
                break;
            }
            case 6: {
                View background = ((SugarMainActivity) target).getMVB().vIvBg;
                // The 24 is in dp: at density 2.0 the corners get a 48 px radius.
                float radius = 24f * background.getResources().getDisplayMetrics().density;
                background.setOutlineProvider(new SugarMainActivity.RoundRectOutlineProvider(radius));
                break;
            }
            default:
                break;
        }
    }
}
