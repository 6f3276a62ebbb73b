package unnamed;

/**
 * Settings object handed out by FragmentFactory.createConfigState; no caller reads a member yet.
 */
public class ConfigState {
}
