/*
 * Holds one named and coded group of bank accounts. The account list starts empty and getAccounts
 * returns it directly, so callers add accounts to it in place.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.businessentities.BankAccount;

import java.util.ArrayList;

public class AccountGroup {

	private String name = null;

	private ArrayList<BankAccount> accounts = new ArrayList<BankAccount>();

	private String code = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<BankAccount> getAccounts() {
		return accounts;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
