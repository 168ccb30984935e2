/*
 * Declares an empty final class with no members.
 */
package com.elnetia.android.paystack;

public final class PaystackConstants {}
