package data.source;

import java.util.Map;

import payment2.DepositBountyConfig;

import qu.w_2;

import app.util3.Outcome2;

import uu.d_2;

public interface DepositBountySource {
  Object getDepositBountyConfigs(d_2<? super Outcome2<Map<Integer, DepositBountyConfig>>> continuation);

  /**
   * refresh yields no data; read the configs again with getDepositBountyConfigs.
   */
  Object refresh(d_2<? super w_2> continuation);
}
