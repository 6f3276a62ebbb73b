/*
 * Serializable holder for a widget's title, subtitle, position, size, value range and display
 * format, with precision 2 by default and every other field empty or zero.
 */
package net.pelnotix.android.ui.widgets.widget;

import java.io.Serializable;

public class WidgetObject implements Serializable {
    private static final long serialVersionUID = 5854152324637697095L;
    public String title = "";
    public String subtitle = "";
    public double x = 0;
    public double y = 0;
    public double width = 0;
    public double height = 0;
    public double minValue = 0;
    public double maxValue = 0;
    public String format = "";
    public int precision = 2;
}
