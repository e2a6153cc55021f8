// Stand-in for the video effect library's typeface entry: a name with its Typeface.
package com.marvhong.videoeffect.stickers;

import android.graphics.Typeface;

public class g_2 {
    private final String name;
    private final Typeface typeface;

    public g_2(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String a() {
        return name;
    }

    public Typeface b() {
        return typeface;
    }
}
