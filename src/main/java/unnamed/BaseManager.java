package unnamed;

/**
 * Common base of the singleton stores fed by the price feed.
 */
public class BaseManager {
}
