package com.elnetia.android.account.international.verify;

/**
 * Component entry point that injects {@link INTVerifyFragment}.
 */
public interface INTVerifyInjector {
  /**
   * Injects dependencies into the given {@link INTVerifyFragment} instance.
   *
   * @param fragment the instance to inject dependencies into.
   */
  void inject(INTVerifyFragment fragment);
}
