package com.elnetia.android.account.international.resetpwd;

/**
 * Component entry point that injects {@link ResetPwdFragment}.
 */
public interface ResetPwdFragmentInjector {
  /**
   * Injects dependencies into the given {@link ResetPwdFragment} instance.
   *
   * @param fragment the instance to inject dependencies into.
   */
  void inject(ResetPwdFragment fragment);
}
