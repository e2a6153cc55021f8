// Stand-in for the display library's unit conversion.
package lib.display.core.util;

import android.content.Context;

public final class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
