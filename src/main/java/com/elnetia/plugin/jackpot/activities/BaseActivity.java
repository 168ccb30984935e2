/*
 * Subclass of the common base activity whose onCreate only defers to its superclass.
 */
package com.elnetia.plugin.jackpot.activities;

import android.os.Bundle;

public class BaseActivity extends com.dorrimex.android.common.base.BaseActivity

{
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
