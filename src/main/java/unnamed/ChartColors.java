/*
 * Static colour values for the stock chart. The fields are public and not final, so any code can
 * change them, and every later reader sees the change. Opaque colours come from Color.rgb, while
 * the two fill colours use Color.argb with alpha 0x60, about 38 percent opacity.
 */
package unnamed;

import android.graphics.Color;

/**
 * Colours of the stock chart: frame, axes, text, crosshair and the series palette.
 */
public class ChartColors {
    public static int backgroundColor = Color.rgb(0x1a, 0x23, 0x2b);
    public static int backgroundGradientColor = Color.rgb(0x21, 0x31, 0x39);
    public static int frameColor = Color.rgb(0x5a, 0x6a, 0x78);
    public static int axisColor = Color.rgb(0x46, 0x55, 0x61);
    public static int textColor = Color.rgb(0xdd, 0xdd, 0xdd);
    public static int secondaryColor = Color.GRAY;
    public static int crosshairColor = Color.rgb(0x2f, 0x8f, 0xd8);
    public static int seriesColor = Color.rgb(0x38, 0xb8, 0x54);
    /**
     * Same RGB as seriesColor with alpha added, so the filled area matches the series line.
     */
    public static int areaColor = Color.argb(0x60, 0x38, 0xb8, 0x54);

    /**
     * chartColor3 is crosshairColor's RGB at the same alpha, chartColor7 repeats seriesColor and
     * chartColor16 repeats crosshairColor.
     */
    public static int chartColor3 = Color.argb(0x60, 0x2f, 0x8f, 0xd8);
    public static int chartColor7 = Color.rgb(0x38, 0xb8, 0x54);
    public static int chartColor8 = Color.rgb(0xe0, 0x40, 0x40);
    public static int chartColor9 = Color.rgb(0xff, 0xc1, 0x07);
    public static int chartColor10 = Color.rgb(0x9c, 0x6a, 0xde);
    public static int chartColor11 = Color.rgb(0x00, 0xbc, 0xd4);
    public static int chartColor12 = Color.rgb(0xff, 0x57, 0x22);
    public static int chartColor16 = Color.rgb(0x2f, 0x8f, 0xd8);
}
