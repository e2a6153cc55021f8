/*
 * Plain holder of two strings, a week label and a day label.
 */
package com.video.edit.jone.entity;

public class DateModel {
    public String week, day;
}
