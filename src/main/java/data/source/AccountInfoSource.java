/*
 * Declares a plain, non-suspending getter that returns an AccountInfo2.
 */
package data.source;

import payment2.AccountInfo2;

public interface AccountInfoSource {
  public AccountInfo2 getAccountInfo();
}
