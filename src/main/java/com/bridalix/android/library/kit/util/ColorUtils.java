/*
 * Color arithmetic on packed ARGB ints: blending with white, scaling HSV brightness, dropping
 * alpha, and three independent light-or-dark tests based on HSL lightness, luminance contrast
 * against white and a weighted YIQ sum. Blended and stripped results are always opaque because
 * they are rebuilt with Color.rgb.
 */
package com.bridalix.android.library.kit.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {


    /**
     * 颜色融合，两种颜色按照alpha比例结合叠加
     * @param color1 基准色
     * @param color2 重复色
     * @param alpha [0, 1] color1的权值
     * @return 返回融合之后的颜色
     */
    private static int blendColors(int color1, int color2, float alpha) {
        // alpha weights color1 and inverseAlpha weights color2; the inputs' own alpha is ignored.
        // Channels are truncated, so white blended at 0.2 with (0,0,200) gives (51,51,211).
        final float inverseAlpha = 1.0f - alpha;
        float r = (Color.red(color1) * alpha) + (Color.red(color2) * inverseAlpha);
        float g = (Color.green(color1) * alpha) + (Color.green(color2) * inverseAlpha);
        float b = (Color.blue(color1) * alpha) + (Color.blue(color2) * inverseAlpha);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static float getContrastWithWhite(int color){
        float R  = Color.red(color) / 255.0F;
        if(R < 0.03928F)
            R = R / 12.92F;
        else
            R = (float) Math.pow((R + 0.055F) / 1.055F, 2.4F);

        float G = Color.green(color) / 255.0F;
        if(G < 0.03928F)
            G = G / 12.92F;
        else
            G = (float) Math.pow((G + 0.055F) / 1.055F, 2.4F);

        float B = Color.blue(color) / 255.0F;
        if(B < 0.03928F)
            B = B / 12.92F;
        else
            B = (float) Math.pow((B + 0.055F) / 1.055F, 2.4F);

        // The channels are linearized from sRGB and weighted into relative luminance L, and 1.05 /
        // (L + 0.05) rates white against the color: black gives 21, white 1. MIN_CONTRAST_RATIO 3
        // passes when L is at most 0.3.
        float L = 0.2126F * R + 0.7152F * G + 0.0722F * B;

        float contrast = Math.abs((1.05F / (L + 0.05F)));
        return contrast;
    }

    /**
     * 按比例调节颜色亮度
     * @param brightColor  亮度
     */
    public static int adjustBrightness(int color, float brightColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Multiplies only the value component, so 0.5 halves brightness; HSVToColor returns an
        // opaque color.
        hsv[2] = hsv[2] * brightColor;
        return Color.HSVToColor(hsv);
    }


    /**
     * 白色占比的融合
     * @param color
     * @return 融合白色之后的颜色
     */
    public static int mixWithWhite(int color){
        return blendColors(Color.WHITE, color, 0.5f);
    }

    /**
     * 获得亮度，从0-1
     * @param color RGB
     */
    private static float getLightness(int color){
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        // HSL lightness; the integer division truncates before scaling, so max 255 and min 100
        // give 177 / 255, about 0.694.
        return ((max + min) / 2) / 255.0F;
    }

    /**
     * 去掉alpha
     */
    public static int stripAlpha(int color){
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getLightTintBackground(int color){
        if(isLightColor(color)){
            return Color.WHITE;
        } else {
            return blendColors(Color.WHITE, color, 0.2f);
        }
    }

    public static boolean hasEnoughContrastWithWhite(int color) {
        return getContrastWithWhite(color) >= MIN_CONTRAST_RATIO;
    }

    public static boolean isLightColor(int bgColor) {
        return getLightness(bgColor) > LIGHT_LUMINANCE_THRESHOLD;
    }

    public static boolean isBrightByYiq(@ColorInt int color) {
        // Alpha is ignored, and brightness holds the red channel. White scores 255 and passes the
        // 192 threshold.
        int brightness = (color & 0xFF0000) >> 16;
        int green = (color & 0xFF00) >> 8;
        int blue = color & 0x000000FF;
        double clarity = brightness * 0.299 + green * 0.587 + blue * 0.114;
        return clarity >= 192;
    }

    // 最小对比度
    private static final float MIN_CONTRAST_RATIO = 3.0f;
    // 判断为亮色的亮度阈值
    private static final float LIGHT_LUMINANCE_THRESHOLD = 0.82f;
    // lighten ratio
    private static final float LIGHTEN_RATIO = 0.2f;
    // mix ratio
    private static final float MIX_RATIO = 0.5f;

    private static final float HIGH_LUMINANCE_LIMIT = 0.9f;
}
