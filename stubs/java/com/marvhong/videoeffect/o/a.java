// Stand-in for the video effect library's filters: name, icon and ffmpeg -vf expression per kind.
package com.marvhong.videoeffect.o;

import com.ogasp.hqinf.bnii.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class a {
    private static final String[] NAMES = {"无", "黑白", "怀旧", "反色", "模糊"};
    private static final String[] FILTERS = {null, "hue=s=0",
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131", "negate", "boxblur=5:1"};

    public static List<b> d() {
        return new ArrayList<>(Arrays.asList(b.values()));
    }

    public static String a(b kind) {
        return NAMES[kind.ordinal()];
    }

    public static int b(b kind) {
        int[] icons = {R.drawable.filter_none, R.drawable.filter_gray, R.drawable.filter_sepia,
                R.drawable.filter_invert, R.drawable.filter_blur};
        return icons[kind.ordinal()];
    }

    public static String c(b kind) {
        return FILTERS[kind.ordinal()];
    }
}
