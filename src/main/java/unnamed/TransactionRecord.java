/*
 * Mutable record of one transaction, holding a code, description, reference, timestamp and error
 * message. The string fields start empty except errorMessage, which starts null, and the timestamp
 * starts at 0 until set.
 */
package unnamed;

public class TransactionRecord {
	private String label = "";
	private String code = "";
	private String description = "";
	private String reference ="";
	private long timestamp;
	private String errorMessage = null;
	
	public String getCode() {
		return code;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getReference() {
		return reference;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
}
