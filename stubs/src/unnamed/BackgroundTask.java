package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): a unit of work that can be run and withdrawn.
 */
public abstract class BackgroundTask {
    public abstract void execute();

    public abstract void cancel();
}
