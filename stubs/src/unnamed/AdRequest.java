package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): one ad request.
 */
public class AdRequest {
}
