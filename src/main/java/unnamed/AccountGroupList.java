package unnamed;

import net.pelnotix.android.pricemix.shared.businessentities.BankAccount;
import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Encoding gives an empty string. Only parse carries data.
 */
public class AccountGroupList implements Encodable {

	private ArrayList<AccountGroup> groups = new ArrayList<AccountGroup>();

	@Override
	public String encode() {
		return "";
	}

	/**
	 * Builds a new list and swaps it in at the end, so groups changes only after the whole string
	 * is read. Tag 61 opens a group. Tag 105 starts an account that is attached when the next
	 * account or group starts or the input ends.
	 */
	public void parse(String s) {
		ArrayList<AccountGroup> newGroups = new ArrayList<AccountGroup>();
		StringTokenizer stk = new StringTokenizer(s, ((char) 0x1d) + "");
		BankAccount currentAccount = null;
		while (stk.hasMoreTokens()) {
			try {
				String token = stk.nextToken();
				StringTokenizer tk = new StringTokenizer(token, "=");
				int tag = Integer.parseInt((tk.nextToken().trim()));
				String val = tk.nextToken().trim();
				if (val.equals("null")) {
					val = null;
				}
				switch (tag) {
				case 61: // start group
					if (currentAccount != null && !newGroups.isEmpty()) {
						newGroups.get(newGroups.size() - 1).getAccounts()
								.add(currentAccount);
						currentAccount = null;
					}
					AccountGroup g = new AccountGroup();
					g.setName(val);
					newGroups.add(g);
					break;
				case 105:// start account
					if (currentAccount != null) {
						// The pending account joins whichever group is last right now. A group
						// start attaches the pending account first, so it stays in its own group.
						newGroups.get(newGroups.size() - 1).getAccounts()
								.add(currentAccount);
					}
					currentAccount = new BankAccount();
					currentAccount.setAccountId(val);
					currentAccount.setAccountType(BankAccount.AccountType.BANK_ACCOUNT);
					break;
				case 76:// a-bal
					if (currentAccount != null) {
						currentAccount.setBalance(Double.parseDouble(val));
					}
					break;
				case 325:// fx-symbol
					if (currentAccount != null) {
						currentAccount.setFxSymbol(val);
					}
					break;
				case 1899:// fx-rate
					if (currentAccount != null) {
						currentAccount.setFxRate(Double.parseDouble(val));
					}
					break;
				case 682:// rate-category
					if (currentAccount != null) {
						currentAccount.setRateCategory(val);
					}
					break;
				case 53: // code
					newGroups.get(newGroups.size() - 1).setCode(val);
					break;
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		// An account read with no group throws IndexOutOfBoundsException out of parse, and groups
		// keeps its old list.
		if (currentAccount != null) {
			newGroups.get(newGroups.size() - 1).getAccounts()
					.add(currentAccount);
		}
		groups = newGroups;
	}

	public ArrayList<AccountGroup> getGroups() {
		return groups;
	}
}
