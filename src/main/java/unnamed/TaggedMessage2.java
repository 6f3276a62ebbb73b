/*
 * Extends ExtendedMessage with many order-related fields and converts them to and from
 * U+001D-separated tag=value text. serialize starts with the parent's output and appends each
 * present field with a leading separator. It always writes tag 11 and ends with a U+001E-marked
 * block holding the DetailRecord's own output. parse reads the same tags back, including the
 * inherited kind and group, but never fills the DetailRecord. Null strings and the sentinels -1,
 * -9 and a space mark fields as absent.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class TaggedMessage2 extends ExtendedMessage {
	/****************************************************************
	 *
	 * fields
	 *
	****************************************************************/
	private String sourceCode;
	private String targetCode;	//7058
	private String extraCode;   // tag = 7062;
	private String sideCode;
	private String remark;
	private String accountId;
	private String clientId;
	private String groupId;
	private String subGroupId;
	private String brokerCode;
	private String branch;
	private String deskCode;
	private String exchangeCode;
	private String routeCode;
	/**
	 * quantity, sequenceNo, batchNo, orderNo and priceValue use -1 as absent and side uses -9, so
	 * those exact values can never be sent.
	 */
	protected int quantity = -1;
	private int side = -9;
	private String venue2 = null;
	private long sequenceNo = -1;
	private long batchNo = -1;
	/**
	 * A space means no status. parse can store the NUL char instead, which serialize then writes
	 * because it differs from a space.
	 */
	private char statusCode = ' ';
	private String memo = null;
	private long orderNo = -1;
	private long priceValue = -1;
	/**
	 * Starts as an empty DetailRecord, whose serialize then returns an empty string.
	 */
	private DetailRecord detail = new DetailRecord();
	/****************************************************************
	 *
	 * methods
	 *
	****************************************************************/

	@Override
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		// The parent's output comes first with no separator after it; each field below adds its
		// own leading U+001D.
		sb.append(super.serialize());
// 7003
		if (accountId != null) {
			sb.append("\u001d");
			sb.append(7003);
			sb.append("=");
			sb.append(accountId);
		}
// 7000
		if (clientId != null) {
			sb.append("\u001d");
			sb.append(7000);
			sb.append("=");
			sb.append(clientId);
		}

 // 7060
		if (groupId != null) {
			sb.append("\u001d");
			sb.append(7060);
			sb.append("=");
			sb.append(groupId);
		}

 // 7061
		if (subGroupId != null) {
			sb.append("\u001d");
			sb.append(7061);
			sb.append("=");
			sb.append(subGroupId);
		}

// 54
		if (side != -9) {
			sb.append("\u001d");
			sb.append(54);
			sb.append("=");
			sb.append(side);
		}

		if (venue2 != null) {
			sb.append("\u001d");
			sb.append(7018);
			sb.append("=");
			sb.append(venue2);
		}

 // 7042
		if (brokerCode != null) {
			sb.append("\u001d");
			sb.append(7042);
			sb.append("=");
			sb.append(brokerCode);
		}

 // 7004
		if (branch != null) {
			sb.append("\u001d");
			sb.append(7004);
			sb.append("=");
			sb.append(branch);
		}

// 7056
		if ( sequenceNo != -1) {
			sb.append("\u001d");
			sb.append(7056);
			sb.append("=");
			sb.append(sequenceNo);
		}

 // 7057
		if (batchNo != -1) {
			sb.append("\u001d");
			sb.append(7057);
			sb.append("=");
			sb.append(batchNo);
		}

 // 7059
		if (deskCode != null) {
			sb.append("\u001d");
			sb.append(7059);
			sb.append("=");
			sb.append(deskCode);
		}

 // 7058
		if (targetCode != null) {
			sb.append("\u001d");
			sb.append(7058);
			sb.append("=");
			sb.append(targetCode);
		}
 // 7600
		if (routeCode != null) {
			sb.append("\u001d");
			sb.append(7600);
			sb.append("=");
			sb.append(routeCode);
		}
// 7073
		if (sourceCode != null) {
			sb.append("\u001d");
			sb.append(7073);
			sb.append("=");
			sb.append(sourceCode);
		}
// 7072
		if (exchangeCode != null) {
			sb.append("\u001d");
			sb.append(7072);
			sb.append("=");
			sb.append(exchangeCode);
		}
 // 7062
		if (extraCode != null) {
			sb.append("\u001d");
			sb.append(7062);
			sb.append("=");
			sb.append(extraCode);
		}
// 55
		if (kind != null) {
			sb.append("\u001d");
			sb.append(55);
			sb.append("=");
			sb.append(kind);
		}
 // 7041
		if( quantity != -1) {
			sb.append("\u001d");
			sb.append(7041);
			sb.append("=");
			sb.append(quantity);
		}
// 7001
		if( orderNo != -1) {
			sb.append("\u001d");
			sb.append(7001);
			sb.append("=");
			sb.append(orderNo);
		}
// 207
		if (group != null) {
			sb.append("\u001d");
			sb.append(207);
			sb.append("=");
			sb.append(group);
		}
// 7031
		if( priceValue != -1) {
			sb.append("\u001d");
			sb.append(7031);
			sb.append("=");
			sb.append(priceValue);
		}
// 11
		if (sideCode != null) {
			sb.append("\u001d");
			sb.append(11);
			sb.append("=");
			sb.append(sideCode);
		} else {
			sb.append("\u001d");
			sb.append(11);
			sb.append("=");
			sb.append("*");
		}
// 7005
		if (remark != null) {
			sb.append("\u001d");
			sb.append(7005);
			sb.append("=");
			sb.append(remark);
		}
// 322
		if (memo != null) {
			sb.append("\u001d");
			sb.append(322);
			sb.append("=");
			sb.append(memo);
		}
// 39
		if (statusCode != ' ') {
			sb.append("\u001d");
			sb.append(39);
			sb.append("=");
			sb.append(statusCode);
		}

		// detail is created with the object, so unless it is replaced with null this block is
		// written even when empty, leaving U+001D U+001E at the end. Its pairs follow the U+001E
		// mark in DetailRecord's layout.
		if (detail != null) {
			sb.append("\u001d");
			sb.append("\u001e");
			sb.append(detail.serialize());
		}
		return sb.toString();
	}
	public void setStatusCode(char statusCode) {
		this.statusCode = statusCode;
	}
	public void setSide(int value) {
		side = value;
	}
	public void setPriceValue(long value) {
		priceValue = value;
	}
	@Override
	public void parse(String fix) {
		// Detail pairs are not read back. The token starting with U+001E fails parseInt, and tags
		// 7067 to 7071 reach default. This parse does not call super.parse, so tags handled only
		// by ExtendedMessage are not read here.
		StringTokenizer st = new StringTokenizer(fix, "\u001d");
 		while (st.hasMoreTokens()) {
 			try {
 			String tag = st.nextToken();
 			StringTokenizer scanSt = new StringTokenizer(tag, "=");
 			// The key is not trimmed, so a key with surrounding spaces fails parseInt and that
 			// pair is skipped by the catch below.
 			int key = Integer.parseInt(scanSt.nextToken());
 			String value = scanSt.nextToken().trim();
 			// A literal null clears string fields. For numeric tags, parseInt or parseLong then
 			// throws and the field keeps its old value.
 			if (value.equals("null")) {
 				value = null;
 			}
 			switch (key) {
 				case 54 :
 					side = Integer.parseInt(value);
 					break;
 				case 7018:
 					venue2 = value;
 					break;
 				case 7000:
 					clientId = value;
 					break;
 				case 7061:
 					subGroupId = value;
 					break;
 				case 7060:
 					groupId = value;
 					break;
 				case 7003:
 					accountId = value;
 					break;
 				case 7042:
 					brokerCode = value;
 					break;
 				case 7004:
 					branch = value;
 					break;
 				case 7056:
					sequenceNo = Long.parseLong(value);
 					break;
 				case 7057:
 					batchNo = Long.parseLong(value);
 					break;
 				case 39:
 					// A null value gives NUL; otherwise only the first character is kept, so 39=AB
 					// stores A.
 					char statusChar = '\0';
					if (value != null) {
						statusChar = value.charAt(0);
					}
 					statusCode = statusChar;
					break;
		        case 7059:
 					deskCode = value;
 					break;
				case 7600:
					routeCode = value;
					break;
				case 7073:
					sourceCode = value;
					break;
				case 7072:
					exchangeCode = value;
					break;
				case 7062:
					extraCode = value;
					break;
 				case 7058:
 					targetCode = value;
 					break;
				case 55:
					kind = value;
					break;
				case 7041:
					quantity = Integer.parseInt(value);
					break;
 				case 7001:
 					orderNo = Long.parseLong(value);
 					break;
				case 207:
					group = value;
					break;
				case 7031:
					priceValue = Long.parseLong(value);
					break;
				case 11:
					sideCode = value;
					break;
				case 7005:
					remark = value;
					break;
				case 322:
					setMemo(value);
					break;


 				default:
 					break;
 			}
 			} catch (Exception e) {
 				// A malformed pair is caught here so the rest of the text is still parsed.
 				Logger.a(e);
 			}
		}
	}
	public void setAccountId(String value) {
		accountId = value;
	}

	public void setClientId(String value) {
		clientId = value;
	}

	public void setSubGroupId(String value) {
		subGroupId = value;
	}

	public void setGroupId(String value) {
		groupId = value;
	}

	public void setBranch(String value) {
		branch = value;
	}

	public void setSideCode(String value) {
		sideCode = value;
	}
	public void setRemark(String value) {
		remark = value;
	}
	public void setMemo(String v) {
		this.memo = v;
	}
	/**
	 * setFilterA writes tag 7058 (targetCode), setFilterB writes tag 7062 (extraCode) and
	 * setPriceText writes tag 7073 (sourceCode).
	 */
	public void setFilterA(String value) {
		targetCode = value;
	}
	public void setFilterB(String value) {
		extraCode = value;
	}
	public void setPriceText(String value) {
		sourceCode = value;
	}
}
