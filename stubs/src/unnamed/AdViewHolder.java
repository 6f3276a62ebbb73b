package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): holds an ad's view.
 */
public class AdViewHolder {
    public ViewWrapper adView;
}
