package app.account.login;

import account.prefix.MobilePrefixItem;

import java.util.List;

import sv.i_2;

public interface ListSource {

  /**
   * Returns the whole prefix list wrapped in i_2, with no filter arguments.
   */
  public i_2<List<MobilePrefixItem>> fetchAll();
}
