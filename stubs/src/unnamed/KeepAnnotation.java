package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): marks classes kept by name.
 */
public @interface KeepAnnotation {
}
