/*
 * Injection entry point that HiltImageView calls once to fill a SafeImageView's members.
 */
package com.elnetia.android.widget;

public interface SafeImageComponent {

    void injectImage(SafeImageView safeImageView);
}
