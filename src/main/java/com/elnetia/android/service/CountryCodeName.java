/*
 * Source-retained annotation type used as a namespace of lowercase country code strings; it leaves
 * nothing in compiled classes.
 */
package com.elnetia.android.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CountryCodeName {

    String NIGERIA = "ng";

    String GHANA = "gh";

    String KENYA = "ke";

    String UGANDA = "ug";

    String TANZANIA = "tz";

    String INTERNATIONAL = "int";

    String ZAMBIA = "zm";

    String BRAZIL = "br";
}
