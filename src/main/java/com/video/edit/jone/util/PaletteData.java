/*
 * Lazily built lists shared by a color palette and a genre menu. Each getter fills its static list
 * on the first call, while the list is empty, and returns that same instance on later calls. Every
 * caller therefore shares one list, and a change made by one caller shows up for all. getColors
 * gives 24 fixed colors stored in gradientColors, getGradientColors gives 90 interpolated shades
 * stored in colors, and getTypeModels gives six labeled menu entries with icons.
 */
package com.video.edit.jone.util;

import android.graphics.Color;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.video.edit.jone.entity.TypeModel;

import java.util.ArrayList;

public class PaletteData {

    /**
     * Backs getGradientColors.
     */
    private final static ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Backs getColors.
     */
    private final static ArrayList<Integer> gradientColors = new ArrayList<>();
    private final static ArrayList<TypeModel> typeModels = new ArrayList<>();

    /**
     * 颜色列表
     */
    public static ArrayList<Integer> getColors() {
        // Five neutral values, from #000000 through #999999, come first, followed by 19 hues.
        if (gradientColors.isEmpty()) {
            gradientColors.add(Color.parseColor("#000000"));
            gradientColors.add(Color.parseColor("#FFFFFF"));
            gradientColors.add(Color.parseColor("#333333"));
            gradientColors.add(Color.parseColor("#666666"));
            gradientColors.add(Color.parseColor("#999999"));
            gradientColors.add(Color.parseColor("#DDAEA4"));
            gradientColors.add(Color.parseColor("#C67670"));
            gradientColors.add(Color.parseColor("#B5607D"));
            gradientColors.add(Color.parseColor("#B83B5D"));
            gradientColors.add(Color.parseColor("#D6447D"));
            gradientColors.add(Color.parseColor("#D64431"));
            gradientColors.add(Color.parseColor("#B7574C"));
            gradientColors.add(Color.parseColor("#7F3728"));
            gradientColors.add(Color.parseColor("#B66233"));
            gradientColors.add(Color.parseColor("#D59D65"));
            gradientColors.add(Color.parseColor("#F6E668"));
            gradientColors.add(Color.parseColor("#F4E4B4"));
            gradientColors.add(Color.parseColor("#74BD4E"));
            gradientColors.add(Color.parseColor("#7EC681"));
            gradientColors.add(Color.parseColor("#4B6B77"));
            gradientColors.add(Color.parseColor("#6CB0F1"));
            gradientColors.add(Color.parseColor("#2E51EC"));
            gradientColors.add(Color.parseColor("#0000EA"));
            gradientColors.add(Color.parseColor("#4E13EA"));

        }
        return gradientColors;
    }

    /**
     * 获取渐变色
     */
    public static ArrayList<Integer> getGradientColors(){
        if (colors.isEmpty()){
            // Ten steps per ramp; scale runs from 0 at colorIndex 0 to 1 at colorIndex 9, so
            // colorIndex 3 gives about 0.333.
            for (int colorIndex=0;colorIndex<10;colorIndex++){
                float scale = (colorIndex/9f);
                // Each step appends one shade from each of nine ramps, so the list is ordered by
                // step, then by ramp: index = step * 9 + ramp. For example, step 2 of the second
                // ramp is at 19. QMUIColorHelper.computeColor mixes each ramp's two colors by
                // scale.
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#000000"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#F2D4D4"),
                        Color.parseColor("#F20909"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#F2DBC9"),
                        Color.parseColor("#F26E09"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#F2EFCE"),
                        Color.parseColor("#F2DF09"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#D8F2CE"),
                        Color.parseColor("#5EF209"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#CEF2E2"),
                        Color.parseColor("#09F295"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#CEDEF2"),
                        Color.parseColor("#097EF2"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#CECEF2"),
                        Color.parseColor("#2009F2"),
                        scale
                ));
                colors.add(QMUIColorHelper.computeColor(
                        Color.parseColor("#EACEF2"),
                        Color.parseColor("#EA09F2"),
                        scale
                ));
            }
        }
        return colors;
    }
    /**
     * Six entries, each pairing a genre label with its mipmap icon, in menu order.
     */
    public static ArrayList<TypeModel> getTypeModels(){
        if (typeModels.isEmpty()){
            typeModels.add(new TypeModel("科幻",R.mipmap.tab3_menu0));
            typeModels.add(new TypeModel("爱情",R.mipmap.tab3_menu1));
            typeModels.add(new TypeModel("恐怖",R.mipmap.tab3_menu2));
            typeModels.add(new TypeModel("犯罪",R.mipmap.tab3_menu3));
            typeModels.add(new TypeModel("古装",R.mipmap.tab3_menu4));
            typeModels.add(new TypeModel("家庭",R.mipmap.tab3_menu5));
        }
        return typeModels;
    }
}
