package ui.insets;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    // Clears the light navigation bar appearance
    public static void setLightNavigationBars(WindowInsetsController controller) {
        // Passing 0 as the value under this mask turns the flag off.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
