/*
 * Assigns an ImageService straight into the fragment's imageService field, which must be
 * package-visible.
 */
package app.payment.switcher;

import com.elnetia.android.service.ImageService;

public final class ImageServiceMembersInjector {

  public static void injectImageService(SwitchPaymentItemDialogFragment instance,
      ImageService imageService) {
    instance.imageService = imageService;
  }
}
