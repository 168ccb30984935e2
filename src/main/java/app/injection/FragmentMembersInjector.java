/*
 * Static setters that write primaryText and secondaryText directly into a ShareHelper.EntryPoint's
 * fields. The no-argument constructor holds no state.
 */
package app.injection;

public final class FragmentMembersInjector implements membersinjection.MembersInjector<ShareHelper.EntryPoint> {


  public FragmentMembersInjector() {
  }

  public static void injectPrimaryText(ShareHelper.EntryPoint instance, String primaryText) {
    instance.primaryText = primaryText;
  }

  public static void injectSecondaryText(ShareHelper.EntryPoint instance, String secondaryText) {
    instance.secondaryText = secondaryText;
  }
}
