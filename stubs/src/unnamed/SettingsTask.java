package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): the result of handling a settings reply.
 */
public final class SettingsTask {
    final Object value;

    SettingsTask(Object value) {
        this.value = value;
    }
}
