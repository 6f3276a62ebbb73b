package unnamed;

/**
 * One price level of a bar.
 */
public class PriceLevel {
}
