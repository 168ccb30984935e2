/*
 * Declares an empty final class with no declared fields, constructors or methods.
 */
package com.elnetia.plugin.myfavorite.adapter;

public final class MyFavoriteHolderStubG {}
