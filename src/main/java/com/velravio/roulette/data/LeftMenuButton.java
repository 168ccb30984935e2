package com.velravio.roulette.data;

/**
 * A row of the roulette left menu: its text, icon (and the icon's size, if set) and, for a
 * switch row, its on/off state; the tag says what the row does.
 */
public class LeftMenuButton {
    /** What a row stands for. */
    public enum Tag { MUSIC, SOUND }

    /** The icon's width and height (dimension resources). */
    public static class IconSize {
        public final int width;
        public final int height;

        public IconSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Tag tag;
    private final String name;
    private final int icon;
    private final IconSize iconSize;
    private final boolean toggle;
    private boolean toggleState;

    public LeftMenuButton(Tag tag, String name, int icon, IconSize iconSize, boolean toggle, boolean toggleState) {
        this.tag = tag;
        this.name = name;
        this.icon = icon;
        this.iconSize = iconSize;
        this.toggle = toggle;
        this.toggleState = toggleState;
    }

    public Tag getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public IconSize getIconSize() {
        return iconSize;
    }

    public boolean isToggle() {
        return toggle;
    }

    public boolean getToggleState() {
        return toggleState;
    }

    public void setToggleState(boolean toggleState) {
        this.toggleState = toggleState;
    }
}
