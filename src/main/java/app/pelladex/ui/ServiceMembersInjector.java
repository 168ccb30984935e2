/*
 * Static setters for three package-private fields of PellaDexEventsFragment; they hold no state
 * and don't depend on each other, and with no injectMembers here a caller must invoke each one to
 * fill every field.
 */
package app.pelladex.ui;

import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.TorsaVikState;

import com.elnetia.android.service.ImageService;


/**
 * Sets PellaDexEventsFragment fields. Parameter and field names differ: repository goes to
 * navigator, oddsRepository to oddsFormatter.
 */
public final class ServiceMembersInjector {

    public static void injectRepository(PellaDexEventsFragment instance,
            GiftNavigator repository) {
        instance.navigator = repository;
    }

    public static void injectOddsRepository(PellaDexEventsFragment instance,
            TorsaVikState oddsRepository) {
        instance.oddsFormatter = oddsRepository;
    }

    public static void injectImageService(PellaDexEventsFragment instance,
            ImageService imageService) {
        instance.imageService = imageService;
    }
}
