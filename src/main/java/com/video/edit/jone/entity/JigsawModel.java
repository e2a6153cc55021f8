/*
 * Immutable pair of icon values, one plain and one for the selected state, fixed in the
 * constructor.
 */
package com.video.edit.jone.entity;

public class JigsawModel {
    private final int icon, iconSel;

    public JigsawModel(int icon, int iconSel) {
        this.icon = icon;
        this.iconSel = iconSel;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSel() {
        return iconSel;
    }
}
