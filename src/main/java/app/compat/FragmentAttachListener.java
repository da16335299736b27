package app.compat;

/**
 * A pair of callbacks, one for attach and one for detach.
 */
public interface FragmentAttachListener {

    void onFragmentAttached(androidx.fragment.app.j0_2 manager);

    void onFragmentDetached(androidx.fragment.app.j0_2 manager);
}
