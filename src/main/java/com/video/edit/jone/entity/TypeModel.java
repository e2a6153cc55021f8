/*
 * Mutable pair of a type label and an icon value.
 */
package com.video.edit.jone.entity;

public class TypeModel {
    public String type;
    public int icon;

    public TypeModel(String type, int icon) {
        this.type = type;
        this.icon = icon;
    }
}
