package com.elnetia.android.account.international.resetpwd;

/**
 * Component entry point that injects {@link ResetPwdConfirmFragment}.
 */
public interface ResetPwdConfirmInjector {
  /**
   * Injects dependencies into the given {@link ResetPwdConfirmFragment} instance.
   *
   * @param fragment the instance to inject dependencies into.
   */
  void inject(ResetPwdConfirmFragment fragment);
}
