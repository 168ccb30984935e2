/*
 * Wraps one Categories entry with a selected flag and a badge count.
 */
package com.elnetia.plugin.elmelio.sportssoccer.expandview;

import com.elnetia.plugin.elmelio.data.Categories;

public class CategoryItem2 {
    Categories category;
    public boolean selected;
    public int count;
}
