/*
 * Holds one constant-pool value, with its tag in type and its payload in the matching numeric
 * field or in up to three strings. Each setter sets type, payload and hash together. isEqualTo
 * compares the tag and then only the payload fields that tag uses.
 */
package unnamed;

final class PoolEntry {
	PoolEntry next;
	short index;

	// constant pool tag: 1 utf8, 3 int, 4 float, 5 long, 6 double, 7 class,
	// 8 string, 12 name and type
	int type;
	int intValue;
	long longValue;
	float floatValue;
	double doubleValue;
	String strA;
	String strB;
	String strC;

	int hashCode;

	PoolEntry() {
	}

	/**
	 * Copies the tag, payload and hash from old but takes the new index and leaves next null.
	 */
	PoolEntry(short index, PoolEntry old) {
		this.index = index;
		this.type = old.type;
		this.intValue = old.intValue;
		this.longValue = old.longValue;
		this.floatValue = old.floatValue;
		this.doubleValue = old.doubleValue;
		this.strA = old.strA;
		this.strB = old.strB;
		this.strC = old.strC;
		this.hashCode = old.hashCode;
	}

	void setDouble(double value) {
		type = 6;
		doubleValue = value;
		// The hash uses the truncated value, so 2.5 and 2.0 both hash to 8; isEqualTo still tells
		// them apart.
		hashCode = type + (int) value;
	}

	void setFloat(float value) {
		type = 4;
		floatValue = value;
		hashCode = type + (int) value;
	}

	void setInt(int value) {
		type = 3;
		intValue = value;
		hashCode = type + value;
	}

	void setValues(int type, String strA, String strB, String strC) {
		this.type = type;
		this.strA = strA;
		this.strB = strB;
		this.strC = strC;
		switch (type) {
		case 1:
		case 7:
		case 8:
			hashCode = type + strA.hashCode();
			break;
		case 12:
			hashCode = type + (strA.hashCode() * strB.hashCode());
			break;
		// Tags 1, 7 and 8 hash only strA, and tag 12 hashes strA and strB. Any other tag needs all
		// three strings to be non-null, or hashCode() throws.
		default:
			hashCode = type + (strA.hashCode() * strB.hashCode()
					* strC.hashCode());
			break;
		}
	}

	void setLong(long value) {
		type = 5;
		longValue = value;
		hashCode = type + (int) value;
	}

	boolean isEqualTo(PoolEntry entry) {
		if (entry.type != type)
			return false;
		switch (type) {
		case 3:
			return entry.intValue == intValue;
		case 4:
			return entry.floatValue == floatValue;
		case 6:
			return entry.doubleValue == doubleValue;
		case 5:
			return entry.longValue == longValue;
		case 1:
		case 7:
		case 8:
			return entry.strA.equals(strA);
		case 12:
			return entry.strA.equals(strA) && entry.strB.equals(strB);
		default:
			return entry.strA.equals(strA) && entry.strB.equals(strB)
					&& entry.strC.equals(strC);
		}
	}
}
