package ui.insets;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    // Sets the light navigation bar appearance
    public static void setLightNavigationBars(WindowInsetsController controller) {
        // Passing the flag as the value under its own mask turns it on.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
