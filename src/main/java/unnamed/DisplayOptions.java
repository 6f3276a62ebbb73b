/*
 * Mutable holder for display settings: eight text fields and two flags, each written by a setter
 * that stores its argument exactly as given, null included, with no validation or cross-field
 * checks.
 */
package unnamed;

public class DisplayOptions {

    private String title;
    private String subtitle;
    private String label;
    /**
     * Both flags start as false and every text field as null until its setter is called, so an
     * untouched instance holds a hidden, disabled state with no text.
     */
    private boolean visible;
    private boolean enabled;
    private String hint;
    private String iconName;
    private String colorCode;
    private String footer;
    private String tooltip;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
