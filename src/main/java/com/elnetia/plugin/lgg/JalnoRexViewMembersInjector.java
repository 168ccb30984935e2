package com.elnetia.plugin.lgg;

import com.elnetia.android.service.ImageService;

public final class JalnoRexViewMembersInjector implements dagger.MembersInjector<JalnoRexView> {
	/**
	 * Writes the field directly, so imageService must stay visible within the package.
	 */
	public static void injectImageService(JalnoRexView instance, ImageService imageService) {
		instance.imageService = imageService;
	}
}
