package app.compat;

/**
 * A pair of callbacks, one for view creation and one for view destruction.
 */
public interface FragmentViewListener {
    void onFragmentViewCreated(androidx.fragment.app.k0_2 fragment);

    void onFragmentViewDestroyed(androidx.fragment.app.k0_2 fragment);

}
