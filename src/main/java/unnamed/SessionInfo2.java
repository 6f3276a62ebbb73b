/*
 * Stores a timestamp and four strings (owner, label, file name and key), each assigned by its own
 * setter without checks.
 */
package unnamed;

public class SessionInfo2 {

	private long timestamp;

	private String owner;

	private String label;

	private String fileName;

	private String key;

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
