// Stand-in for the charting library's legend (not served here): only the members the app calls.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Ignored: no legend is ever drawn here, enabled or not.
     */
    public void setEnabled(boolean enabled) {
    }
}
