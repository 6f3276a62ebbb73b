package unnamed;

/**
 * One row of the ListOptionsFragment adapters.
 */
public class OptionItem {
}
