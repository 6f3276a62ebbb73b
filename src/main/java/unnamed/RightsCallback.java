/*
 * One callback for a loaded rights list and one for an empty reply.
 */
package unnamed;

/**
 * Told by RightsManager when a rights list arrives.
 */
public interface RightsCallback {
    void onLoaded();

    void onEmpty();
}
