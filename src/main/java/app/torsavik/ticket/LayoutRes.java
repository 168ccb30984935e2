/*
 * Holds a single layout resource ID as a raw integer constant.
 */
package app.torsavik.ticket;

public final class LayoutRes
{
    public static final int LAYOUT_7F0402F6 = 2130969334;
}
