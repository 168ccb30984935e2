package app.account.login;

import account.prefix.MobilePrefixSelectorData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ListSource {

  /**
   * Returns the whole prefix list wrapped in Flow, with no filter arguments.
   */
  public Flow<List<MobilePrefixSelectorData>> fetchAll();
}
