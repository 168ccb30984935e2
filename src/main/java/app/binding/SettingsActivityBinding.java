/*
 * Binds the settings screen layout: a ConstraintLayout root with a title bar, a nested ScrollView
 * and many rows of text entries, dividers, switch containers with image and title views, and "new"
 * markers. The inflate overloads create the tree from the settings layout and pass its root to
 * bind. bind looks up each of the 45 child views by ID in field-name order and hands them all to
 * the private constructor. If any lookup fails, no binding is made and a NullPointerException
 * names the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Instances are immutable. Every field is final and set once in the constructor, so a binding
 * stays tied to the single view tree it was built from.
 */
public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDeactivation;

  /**
   * autoUpdateSwitch is the ConstraintLayout switch container, while itemAutoUpdateSwitch is a
   * separate LinearLayout. They are two distinct IDs, and both must exist.
   */
  @NonNull
  public final ConstraintLayout autoUpdateSwitch;

  /**
   * backIcon and home are both ImageButtons, and each is looked up under its own ID.
   */
  @NonNull
  public final ImageButton backIcon;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final TextView changePassWord;

  /**
   * Divider fields are typed as plain View. The lookup then accepts any view class for these IDs
   * and cannot fail with a type mismatch; it fails only if the ID is absent.
   */
  @NonNull
  public final View changePassWordDivider;

  @NonNull
  public final TextView changeRegion;

  @NonNull
  public final TextView country;

  /**
   * home is resolved with an ID constant taken from com.appsflyer.R rather than the app's own R
   * class. Its lookup therefore depends on that constant's value matching the ID used in the
   * settings layout.
   */
  @NonNull
  public final ImageButton home;

  @NonNull
  public final LinearLayout itemAutoUpdateSwitch;

  @NonNull
  public final LinearLayout itemChangeRegion;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView languagePreference;

  @NonNull
  public final View languagePreferenceDivider;

  @NonNull
  public final View liveEventNotificationsDivider;

  /**
   * Each switch is represented by three fields: a ConstraintLayout container, an ImageView for its
   * state image and a TextView title. The live-event and notification switches follow this
   * pattern, while the auto-update row uses the updateSwitchImg and updateTitle pair.
   */
  @NonNull
  public final ConstraintLayout liveEventNotificationsSwitch;

  @NonNull
  public final ImageView liveEventNotificationsSwitchImg;

  @NonNull
  public final TextView liveEventNotificationsSwitchTitle;

  @NonNull
  public final ImageView matchAlert;

  /**
   * matchAlert is an ImageView, and matchAlertContainer is the ConstraintLayout around it; both
   * are required.
   */
  @NonNull
  public final ConstraintLayout matchAlertContainer;

  @NonNull
  public final View matchAlertDivider;

  @NonNull
  public final TextView matchAlertTitle;

  @NonNull
  public final TextView multifactorAuthentication;

  @NonNull
  public final View multifactorAuthenticationDivider;

  @NonNull
  public final TextView myFavoriteSetting;

  @NonNull
  public final View myFavoriteSettingDivider;

  @NonNull
  public final TextView myStakes;

  @NonNull
  public final View myStakesDivider;

  /**
   * newIcon and newIconMultiFactor are TextViews looked up by their own IDs, independent of the
   * multifactorAuthentication row they sit beside.
   */
  @NonNull
  public final TextView newIcon;

  @NonNull
  public final TextView newIconMultiFactor;

  @NonNull
  public final ConstraintLayout notificationSwitch;

  @NonNull
  public final ImageView notificationSwitchImg;

  @NonNull
  public final TextView notificationSwitchTitle;

  @NonNull
  public final TextView notifications;

  @NonNull
  public final TextView others;

  @NonNull
  public final TextView preference;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView responsibleGaming;

  /**
   * scrollLayout is a ScrollView inside the layout, not the root. getRoot returns the
   * ConstraintLayout that contains it, so code that needs scrolling must go through this field.
   */
  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final ConstraintLayout selectLanguageLayout;

  @NonNull
  public final TextView selfExclusion;

  @NonNull
  public final View selfExclusionDivider;

  /**
   * titleBar is a ConstraintLayout child, distinct from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView updateSwitchImg;

  @NonNull
  public final TextView updateTitle;

  /**
   * The constructor is private and only stores its arguments. The non-null guarantee of every
   * field rests on bind checking each lookup before calling it.
   */
  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDeactivation, @NonNull ConstraintLayout autoUpdateSwitch,
      @NonNull ImageButton backIcon, @NonNull TextView backTitle,
      @NonNull TextView changePassWord, @NonNull View changePassWordDivider,
      @NonNull TextView changeRegion, @NonNull TextView country, @NonNull ImageButton home,
      @NonNull LinearLayout itemAutoUpdateSwitch, @NonNull LinearLayout itemChangeRegion,
      @NonNull TextView language, @NonNull TextView languagePreference,
      @NonNull View languagePreferenceDivider, @NonNull View liveEventNotificationsDivider,
      @NonNull ConstraintLayout liveEventNotificationsSwitch,
      @NonNull ImageView liveEventNotificationsSwitchImg,
      @NonNull TextView liveEventNotificationsSwitchTitle, @NonNull ImageView matchAlert,
      @NonNull ConstraintLayout matchAlertContainer, @NonNull View matchAlertDivider,
      @NonNull TextView matchAlertTitle, @NonNull TextView multifactorAuthentication,
      @NonNull View multifactorAuthenticationDivider, @NonNull TextView myFavoriteSetting,
      @NonNull View myFavoriteSettingDivider, @NonNull TextView myStakes,
      @NonNull View myStakesDivider, @NonNull TextView newIcon,
      @NonNull TextView newIconMultiFactor, @NonNull ConstraintLayout notificationSwitch,
      @NonNull ImageView notificationSwitchImg, @NonNull TextView notificationSwitchTitle,
      @NonNull TextView notifications, @NonNull TextView others, @NonNull TextView preference,
      @NonNull TextView profile, @NonNull TextView responsibleGaming,
      @NonNull ScrollView scrollLayout, @NonNull ConstraintLayout selectLanguageLayout,
      @NonNull TextView selfExclusion, @NonNull View selfExclusionDivider,
      @NonNull ConstraintLayout titleBar, @NonNull ImageView updateSwitchImg,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.accountDeactivation = accountDeactivation;
    this.autoUpdateSwitch = autoUpdateSwitch;
    this.backIcon = backIcon;
    this.backTitle = backTitle;
    this.changePassWord = changePassWord;
    this.changePassWordDivider = changePassWordDivider;
    this.changeRegion = changeRegion;
    this.country = country;
    this.home = home;
    this.itemAutoUpdateSwitch = itemAutoUpdateSwitch;
    this.itemChangeRegion = itemChangeRegion;
    this.language = language;
    this.languagePreference = languagePreference;
    this.languagePreferenceDivider = languagePreferenceDivider;
    this.liveEventNotificationsDivider = liveEventNotificationsDivider;
    this.liveEventNotificationsSwitch = liveEventNotificationsSwitch;
    this.liveEventNotificationsSwitchImg = liveEventNotificationsSwitchImg;
    this.liveEventNotificationsSwitchTitle = liveEventNotificationsSwitchTitle;
    this.matchAlert = matchAlert;
    this.matchAlertContainer = matchAlertContainer;
    this.matchAlertDivider = matchAlertDivider;
    this.matchAlertTitle = matchAlertTitle;
    this.multifactorAuthentication = multifactorAuthentication;
    this.multifactorAuthenticationDivider = multifactorAuthenticationDivider;
    this.myFavoriteSetting = myFavoriteSetting;
    this.myFavoriteSettingDivider = myFavoriteSettingDivider;
    this.myStakes = myStakes;
    this.myStakesDivider = myStakesDivider;
    this.newIcon = newIcon;
    this.newIconMultiFactor = newIconMultiFactor;
    this.notificationSwitch = notificationSwitch;
    this.notificationSwitchImg = notificationSwitchImg;
    this.notificationSwitchTitle = notificationSwitchTitle;
    this.notifications = notifications;
    this.others = others;
    this.preference = preference;
    this.profile = profile;
    this.responsibleGaming = responsibleGaming;
    this.scrollLayout = scrollLayout;
    this.selectLanguageLayout = selectLanguageLayout;
    this.selfExclusion = selfExclusion;
    this.selfExclusionDivider = selfExclusionDivider;
    this.titleBar = titleBar;
    this.updateSwitchImg = updateSwitchImg;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The caller then places getRoot into a container
   * itself, for example through setContentView.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so it returns the settings layout root rather
    // than the parent, which is the view bind needs. Attachment, if requested, happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // that request attachment must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up. Because it is declared outside the labeled block,
    // its last value survives a break and identifies the failing view.
    int id;
    // Lookups run in field-name order and stop at the first null. If account_deactivation is
    // present but auto_update_switch is not, the exception names the auto_update_switch ID, and
    // none of the remaining 43 views are searched.
    missingId: {
      id = R.id.account_deactivation;
      TextView accountDeactivation = ViewBindings.findChildViewById(rootView, id);
      if (accountDeactivation == null) {
        break missingId;
      }

      id = R.id.auto_update_switch;
      // The found view is cast to the declared local type. A view with the right ID but the wrong
      // class, such as a LinearLayout under auto_update_switch, throws ClassCastException here
      // instead of the missing-view exception.
      ConstraintLayout autoUpdateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateSwitch == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageButton backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.change_pass_word;
      TextView changePassWord = ViewBindings.findChildViewById(rootView, id);
      if (changePassWord == null) {
        break missingId;
      }

      id = R.id.change_pass_word_divider;
      View changePassWordDivider = ViewBindings.findChildViewById(rootView, id);
      if (changePassWordDivider == null) {
        break missingId;
      }

      id = R.id.change_region;
      TextView changeRegion = ViewBindings.findChildViewById(rootView, id);
      if (changeRegion == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      // Unlike every other lookup here, this ID constant comes from another package's R class. If
      // no child carries that exact ID, bind fails on home even when the layout has a view meant
      // for it.
      id = com.appsflyer.R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.item_auto_update_switch;
      LinearLayout itemAutoUpdateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoUpdateSwitch == null) {
        break missingId;
      }

      id = R.id.item_change_region;
      LinearLayout itemChangeRegion = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeRegion == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_preference;
      TextView languagePreference = ViewBindings.findChildViewById(rootView, id);
      if (languagePreference == null) {
        break missingId;
      }

      id = R.id.language_preference_divider;
      // A View-typed lookup like this one only checks that the ID exists, so it reaches the
      // missing-ID path only when the divider is absent.
      View languagePreferenceDivider = ViewBindings.findChildViewById(rootView, id);
      if (languagePreferenceDivider == null) {
        break missingId;
      }

      id = R.id.live_event_notifications_divider;
      View liveEventNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventNotificationsDivider == null) {
        break missingId;
      }

      id = R.id.live_event_notifications_switch;
      ConstraintLayout liveEventNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (liveEventNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.live_event_notifications_switch_img;
      ImageView liveEventNotificationsSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (liveEventNotificationsSwitchImg == null) {
        break missingId;
      }

      id = R.id.live_event_notifications_switch_title;
      TextView liveEventNotificationsSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveEventNotificationsSwitchTitle == null) {
        break missingId;
      }

      id = R.id.match_alert;
      ImageView matchAlert = ViewBindings.findChildViewById(rootView, id);
      if (matchAlert == null) {
        break missingId;
      }

      id = R.id.match_alert_container;
      ConstraintLayout matchAlertContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchAlertContainer == null) {
        break missingId;
      }

      id = R.id.match_alert_divider;
      View matchAlertDivider = ViewBindings.findChildViewById(rootView, id);
      if (matchAlertDivider == null) {
        break missingId;
      }

      id = R.id.match_alert_title;
      TextView matchAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchAlertTitle == null) {
        break missingId;
      }

      id = R.id.multifactor_authentication;
      TextView multifactorAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (multifactorAuthentication == null) {
        break missingId;
      }

      id = R.id.multifactor_authentication_divider;
      View multifactorAuthenticationDivider = ViewBindings.findChildViewById(rootView, id);
      if (multifactorAuthenticationDivider == null) {
        break missingId;
      }

      id = R.id.my_favorite_setting;
      TextView myFavoriteSetting = ViewBindings.findChildViewById(rootView, id);
      if (myFavoriteSetting == null) {
        break missingId;
      }

      id = R.id.my_favorite_setting_divider;
      View myFavoriteSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (myFavoriteSettingDivider == null) {
        break missingId;
      }

      id = R.id.my_stakes;
      TextView myStakes = ViewBindings.findChildViewById(rootView, id);
      if (myStakes == null) {
        break missingId;
      }

      id = R.id.my_stakes_divider;
      View myStakesDivider = ViewBindings.findChildViewById(rootView, id);
      if (myStakesDivider == null) {
        break missingId;
      }

      id = R.id.new_icon;
      TextView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.new_icon_multi_factor;
      TextView newIconMultiFactor = ViewBindings.findChildViewById(rootView, id);
      if (newIconMultiFactor == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      ConstraintLayout notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_switch_img;
      ImageView notificationSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchImg == null) {
        break missingId;
      }

      id = R.id.notification_switch_title;
      TextView notificationSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchTitle == null) {
        break missingId;
      }

      id = R.id.notifications;
      TextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.others;
      TextView others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      id = R.id.preference;
      TextView preference = ViewBindings.findChildViewById(rootView, id);
      if (preference == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.responsible_gaming;
      TextView responsibleGaming = ViewBindings.findChildViewById(rootView, id);
      if (responsibleGaming == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      // The nested ScrollView is found by ID like any other child. Its scrolling content is still
      // searched by the lookups after it, because they search rootView and not this view.
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.select_language_layout;
      ConstraintLayout selectLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageLayout == null) {
        break missingId;
      }

      id = R.id.self_exclusion;
      TextView selfExclusion = ViewBindings.findChildViewById(rootView, id);
      if (selfExclusion == null) {
        break missingId;
      }

      id = R.id.self_exclusion_divider;
      View selfExclusionDivider = ViewBindings.findChildViewById(rootView, id);
      if (selfExclusionDivider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.update_switch_img;
      ImageView updateSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (updateSwitchImg == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // This return is reached only after all child lookups succeed. The root must also be a
      // ConstraintLayout, or the cast throws ClassCastException after every lookup has already
      // passed.
      return new SettingsActivityBinding((ConstraintLayout) rootView, accountDeactivation,
          autoUpdateSwitch, backIcon, backTitle, changePassWord, changePassWordDivider, changeRegion,
          country, home, itemAutoUpdateSwitch, itemChangeRegion, language, languagePreference,
          languagePreferenceDivider, liveEventNotificationsDivider, liveEventNotificationsSwitch,
          liveEventNotificationsSwitchImg, liveEventNotificationsSwitchTitle, matchAlert,
          matchAlertContainer, matchAlertDivider, matchAlertTitle, multifactorAuthentication,
          multifactorAuthenticationDivider, myFavoriteSetting, myFavoriteSettingDivider, myStakes,
          myStakesDivider, newIcon, newIconMultiFactor, notificationSwitch, notificationSwitchImg,
          notificationSwitchTitle, notifications, others, preference, profile, responsibleGaming,
          scrollLayout, selectLanguageLayout, selfExclusion, selfExclusionDivider, titleBar,
          updateSwitchImg, updateTitle);
    }
    // getResourceName converts the failing numeric ID into "package:type/entry" text for the
    // message. For an ID unknown to the resources, that call throws Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
