/*
 * Source-retained holder of GMT offset strings per country, with GMT+8 as the default; Kenya,
 * Uganda and Tanzania share GMT+3.
 */
package com.elnetia.android.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CountryTimeZone {

    String DEFAULT = "GMT+8";

    String NIGERIA = "GMT+1";

    String GHANA = "GMT+0";

    String KENYA = "GMT+3";

    String UGANDA = "GMT+3";

    String TANZANIA = "GMT+3";

    String ZAMBIA = "GMT+2";

    String INTERNATIONAL = "";
}
