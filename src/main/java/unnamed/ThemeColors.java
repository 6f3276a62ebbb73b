/*
 * Holds shared colors as packed ARGB ints built with android.graphics.Color, plus a localized "not
 * available" label. All fields are static finals set when the class is first loaded. Some names
 * hold the same value: lightRed and salmon, tan and dustyRose, lightYellow, paleYellow and cream,
 * and gold and goldenRod.
 */
package unnamed;

import android.graphics.Color;

public class ThemeColors {
   /**
    * A String constant set to null.
    */
   public static final String unsetValue = null;
   /**
    * Every argb entry uses alpha 255, so it is as opaque as the Color.rgb entries white, navyBlue,
    * charcoal and indigo.
    */
   public static final int lime = Color.argb(255, 170, 255, 0);
   public static final int red = Color.argb(255, 254, 0, 2);
   public static final int white = Color.rgb(254, 254, 254);
   public static final int lightRed = Color.argb(255, 255, 168, 168);
   public static final int lightYellow = Color.argb(255, 255, 255, 168);
   public static final int tan = Color.argb(255, 218, 155, 156);
   public static final int brown = Color.argb(255, 181, 118, 119);
   public static final int paleYellow = Color.argb(255, 255, 255, 168);
   public static final int paleLime = Color.argb(255, 221, 255, 168);
   public static final int salmon = Color.argb(255, 255, 168, 168);
   public static final int dustyRose = Color.argb(255, 218, 155, 156);
   public static final int blushPink = Color.argb(255, 255, 192, 191);
   public static final int cream = Color.argb(255, 255, 255, 168);
   public static final int paleBlue = Color.argb(255, 192, 224, 255);
   public static final int teal = Color.argb(255, 143, 206, 207);
   public static final int coral = Color.argb(255, 255, 88, 88);
   public static final int navyBlue = Color.rgb(0, 0, 204);
   public static final int green = Color.argb(255, 110, 205, 33);
   public static final int crimson = Color.argb(255, 218, 62, 62);
   public static final int charcoal = Color.rgb(47, 47, 47);
   public static final int softRed = Color.argb(255, 229, 89, 89);
   public static final int gold = Color.argb(255, 222, 201, 22);
   public static final int rustRed = Color.argb(255, 203, 92, 94);
   public static final int plum = Color.argb(255, 149, 86, 87);
   public static final int amber = Color.argb(255, 230, 199, 22);
   public static final int olive = Color.argb(255, 130, 190, 36);
   public static final int brightRed = Color.argb(255, 232, 76, 76);
   public static final int redOrange = Color.argb(255, 224, 76, 79);
   public static final int scarlet = Color.argb(255, 234, 73, 71);
   public static final int goldenRod = Color.argb(255, 222, 201, 22);
   public static final int skyBlue = Color.argb(255, 82, 159, 233);
   public static final int aqua = Color.argb(255, 84, 177, 178);
   public static final int vividRed = Color.argb(255, 213, 33, 33);
   public static final int indigo = Color.rgb(78, 78, 194);
   /**
    * Resolved from AppResources2's context during class initialization, so the first access to any
    * field of ThemeColors needs that context to be available. The string is read once and keeps
    * the value it had at that moment.
    */
   public static final String notAvailableLabel = AppResources2.getInstance().getAppContext().getResources().getString(R.string.n_a);
}
