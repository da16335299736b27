/*
 * Callbacks receiving the FragmentManager when a fragment attaches or detaches.
 */
package app.compat;

public interface FragmentAttachListener {

    void onFragmentAttached(androidx.fragment.app.FragmentManager manager);

    void onFragmentDetached(androidx.fragment.app.FragmentManager manager);
}
