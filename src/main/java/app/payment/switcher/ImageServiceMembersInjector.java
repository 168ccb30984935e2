package app.payment.switcher;

import com.elnetia.android.service.ImageService;

import dagger.MembersInjector;

public final class ImageServiceMembersInjector
    implements MembersInjector<SwitchPaymentItemDialogFragment> {

  /**
   * Writes the field directly, so imageService must stay accessible from this package.
   */
  public static void injectImageService(SwitchPaymentItemDialogFragment instance,
      ImageService imageService) {
    instance.imageService = imageService;
  }
}
