package com.elnetia.android.account;

/**
 * Implemented by code that receives the FindAccountFragment instance.
 */
public interface FindAccountListener {
  void onAccountFound(FindAccountFragment fragment);
}
