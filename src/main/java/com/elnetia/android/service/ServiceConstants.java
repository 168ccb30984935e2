/*
 * Final class with no members.
 */
package com.elnetia.android.service;

public final class ServiceConstants {

}
