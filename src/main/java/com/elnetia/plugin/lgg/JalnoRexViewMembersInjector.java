/*
 * Sets JalnoRexView's imageService field. injectMembers calls the provider's get on each injection
 * and hands the result to the static setter, which can also be called directly with an instance
 * already at hand.
 */
package com.elnetia.plugin.lgg;

import com.elnetia.android.service.ImageService;

public final class JalnoRexViewMembersInjector implements dagger.MembersInjector<JalnoRexView> {
	private final javax.inject.Provider<ImageService> imageServiceProvider;

	public JalnoRexViewMembersInjector(javax.inject.Provider<ImageService> imageServiceProvider) {
		this.imageServiceProvider = imageServiceProvider;
	}

	@Override
	public void injectMembers(JalnoRexView instance) {
		injectImageService(instance, imageServiceProvider.get());
	}

	public static void injectImageService(JalnoRexView instance, ImageService imageService) {
		instance.imageService = imageService;
	}
}
