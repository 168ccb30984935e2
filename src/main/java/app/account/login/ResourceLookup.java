/*
 * Declares a lookup that maps a locale string and a name string to a LoginType.
 */
package app.account.login;

import account.prefix.LoginType;

public interface ResourceLookup {
  public LoginType find(String locale, String name);
}
