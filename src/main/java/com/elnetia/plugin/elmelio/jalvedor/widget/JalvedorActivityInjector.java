/*
 * Declares the single hook that fills in a JalvedorActivity's dependencies.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

public interface JalvedorActivityInjector {

	void inject(JalvedorActivity jalvedorActivity);
}
