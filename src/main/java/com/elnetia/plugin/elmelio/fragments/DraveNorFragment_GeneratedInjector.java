/*
 * Hilt injection entry point that Hilt_DraveNorFragment casts its component to.
 */
package com.elnetia.plugin.elmelio.fragments;

public interface DraveNorFragment_GeneratedInjector {
    void injectDraveNorFragment(DraveNorFragment fragment);
}
