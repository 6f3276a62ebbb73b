package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): an ad failure passed to overlay listeners.
 */
public class AdError {
}
