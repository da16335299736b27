/*
 * Callbacks receiving the fragment whose view was created or destroyed.
 */
package app.compat;

public interface FragmentViewListener {
    void onFragmentViewCreated(androidx.fragment.app.Fragment fragment);

    void onFragmentViewDestroyed(androidx.fragment.app.Fragment fragment);

}
