/*
 * Mutable holder for a signed-in user's details: user name, account number, token, email, phone,
 * branch and status. Every field starts as an empty string rather than null. The setters store
 * whatever they receive unchecked, including null or blank values.
 */
package unnamed;

public class SessionInfo {
	private String userName = "";
	private String accountNo = "";
	private String token = "";
	private String email = "";
	private String phone = "";
	private String branch = "";
	private String status = "";
	
	public String getAccountNo() {
		return accountNo;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getToken() {
		return token;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getEmail() {
		return email;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getPhone() {
		return phone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getBranch() {
		return branch;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getStatus() {
		return status;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
