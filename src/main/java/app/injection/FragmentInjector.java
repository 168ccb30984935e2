/*
 * Injection hook for a ShareHelper.EntryPoint. HiltBottomSheetFragment casts its generated
 * component to this type and calls it.
 */
package app.injection;

public interface FragmentInjector {

    void inject(ShareHelper.EntryPoint ShareHelper);

}
