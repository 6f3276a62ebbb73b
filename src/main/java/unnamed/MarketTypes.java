package unnamed;

/**
 * Market type constants.
 */
public class MarketTypes {

    /**
     * This signifies simple market code.
     */
    public static final Object marketCode = "MC";
    /**
     * This signifies market code with symbol.
     */
    public static final Object symbolMarketCode = "SYMC";
}
