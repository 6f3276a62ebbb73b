package unnamed;

import android.graphics.Color;

public class ColorInterpolator {


    /**
     * @param k start of the domain
     * @param p end of the domain
     * @param q value within the domain
     * @return position of the value relative to the domain, 0 at start and 1 at end
     */
    private static float interpolationFactor(double k, double p, double q) {
        return (float) ((q - k) / (p - k));
    }

    /**
     * Blends each ARGB channel separately, e.g. k=0, p=10, q=5 gives factor 0.5, so red 0 and 200
     * blends to 100.
     */
    public static int interpolateColor(double k, double p, double q, int x, int y) {
        float factor = interpolationFactor(k, p, q);
        int a = lerpChannel(Color.alpha(x), Color.alpha(y), factor);
        int r = lerpChannel(Color.red(x), Color.red(y), factor);
        int g = lerpChannel(Color.green(x), Color.green(y), factor);
        int b = lerpChannel(Color.blue(x), Color.blue(y), factor);
        return Color.argb(a, r, g, b);
    }

    private static int lerpChannel(int xc, int yc, float t) {
        // Rounds to nearest, e.g. 0 to 255 at 0.5 gives 127.5, which becomes 128.
        return xc + Math.round((yc - xc) * t);
    }

}
