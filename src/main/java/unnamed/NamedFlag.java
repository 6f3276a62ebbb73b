/*
 * Pairs a name with an on/off state; both are set at construction and can be changed later through
 * setters.
 */
package unnamed;

public class NamedFlag {
	private String name = null;
	private boolean enabled = false;
	
	public NamedFlag(String name, boolean enabled) {
		setName(name);
		this.enabled = enabled;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public String getName() {
		return name;
	}
}
