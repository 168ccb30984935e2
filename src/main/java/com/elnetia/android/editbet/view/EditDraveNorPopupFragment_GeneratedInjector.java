/*
 * Hilt_EditDraveNorPopupFragment.inject casts its generated component to this interface to inject
 * the fragment.
 */
package com.elnetia.android.editbet.view;

public interface EditDraveNorPopupFragment_GeneratedInjector {
    void injectEditDraveNorPopupFragment(EditDraveNorPopupFragment fragment);
}
