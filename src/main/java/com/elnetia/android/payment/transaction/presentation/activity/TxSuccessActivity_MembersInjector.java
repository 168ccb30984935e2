/*
 * Sets the country info, image service and route factory fields of a TxSuccessActivity from
 * providers held since construction.
 */
package com.elnetia.android.payment.transaction.presentation.activity;

import com.elnetia.android.service.ImageService;

import javax.inject.Provider;

import app.country.CountryInfo;
import dagger.MembersInjector;
import route.RouteFactory;

public final class TxSuccessActivity_MembersInjector implements MembersInjector<TxSuccessActivity> {
  private final Provider<CountryInfo> countryInfoProvider;
  private final Provider<ImageService> imageServiceProvider;
  private final Provider<RouteFactory> routeFactoryProvider;

  public TxSuccessActivity_MembersInjector(Provider<CountryInfo> countryInfoProvider,
      Provider<ImageService> imageServiceProvider, Provider<RouteFactory> routeFactoryProvider) {
    this.countryInfoProvider = countryInfoProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.routeFactoryProvider = routeFactoryProvider;
  }

  /**
   * Each injection calls every provider's get once, in a fixed order; whether the same object
   * comes back each time depends on the provider.
   */
  @Override
  public void injectMembers(TxSuccessActivity instance) {
    injectCountryInfo(instance, countryInfoProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectRouteFactory(instance, routeFactoryProvider.get());
  }

  /**
   * The static setters write the field directly, so they work without an injector instance; the
   * fields must be reachable from this package.
   */
  public static void injectCountryInfo(TxSuccessActivity instance, CountryInfo countryInfo) {
    instance.countryInfo = countryInfo;
  }

  public static void injectImageService(TxSuccessActivity instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectRouteFactory(TxSuccessActivity instance, RouteFactory routeFactory) {
    instance.routeFactory = routeFactory;
  }
}
