/*
 * Plain holder of public mutable fields; the constructor stores its four arguments as given,
 * without checks, so nulls and any colour ints pass through.
 */
package unnamed;

/**
 * Two series whose band is filled between them, with a colour for each edge.
 */
public class HighlightPair {
    public ChartSeries first;
    public ChartSeries second;
    public int firstColor;
    public int secondColor;

    public HighlightPair(ChartSeries first, ChartSeries second, int firstColor, int secondColor) {
        this.first = first;
        this.second = second;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }
}
