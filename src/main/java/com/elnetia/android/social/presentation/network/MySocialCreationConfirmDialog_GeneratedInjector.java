/*
 * Members injection entry that Hilt_MySocialCreationConfirmDialog reaches by casting its generated
 * component to this type.
 */
package com.elnetia.android.social.presentation.network;

public interface MySocialCreationConfirmDialog_GeneratedInjector {
    void injectMySocialCreationConfirmDialog(MySocialCreationConfirmDialog dialog);
}
