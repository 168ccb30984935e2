/*
 * Source-only annotation of lowercase country code constants, one international code plus six
 * countries; the annotation itself is not kept after compilation.
 */
package com.velravio.commons.tw_commons.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CountryCodeName {
    String INTERNATIONAL = "int";

    /* ghana */
    String GHANA = "gh";

    /* kenya */
    String KENYA = "ke";

    /* nigeria */
    String NIGERIA = "ng";

    /* tanzania */
    String TANZANIA = "tz";

    /* uganda */
    String UGANDA = "ug";

    /* zambia */
    String ZAMBIA = "zm";
}
