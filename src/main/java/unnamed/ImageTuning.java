/*
 * Holds one titled set of image adjustment values, such as hue, saturation and exposure, as plain
 * doubles, plus an optional caption. Nothing is clamped, scaled or validated: each setter stores
 * its argument as given, so every numeric value reads 0.0 until it is set.
 */
package unnamed;

public class ImageTuning {
    /**
     * These fields are package-private, so code in the same package can read or write them
     * directly and bypass the accessors.
     */
    String caption;
    double hue;
    double saturation;
    double brightness;
    double contrast;
    double sharpness;
    double exposure;
    double tintLevel;
    double vividness;
    String title;

    public ImageTuning(String title) {
        this.title = title;
    }

    public String getTitle() {

        return title;
    }

    public void setHue(double value) {

        this.hue = value;
    }

    public void setTitle(String value) {

        this.title = value;
    }

    public String getCaption() {

        return caption;
    }

    public void setSaturation(double value) {

        this.saturation = value;
    }

    public void setCaption(String value) {

        this.caption = value;
    }

    public double getHue() {

        return hue;
    }

    public void setSharpness(double value) {
        this.sharpness = value;
    }

    public double getSaturation() {

        return saturation;
    }

    public void setExposure(double value) {

        this.exposure = value;
    }

    public double getSharpness() {

        return sharpness;
    }

    public void setTintLevel(double value) {

        this.tintLevel = value;
    }

    public double getExposure() {

        return exposure;
    }

    public void setVividness(double value) {

        this.vividness = value;
    }

    public double getTintLevel() {

        return tintLevel;
    }

    public void setBrightness(double value) {

        this.brightness = value;
    }

    public double getVividness() {

        return vividness;
    }

    public void setContrast(double value) {

        this.contrast = value;
    }

}
