/*
 * Declares an empty final class with no fields or methods, so it adds no behavior.
 */
package com.elnetia.android.basepay;

public final class BasePayUtils {
}
