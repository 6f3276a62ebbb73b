/*
 * Holds the metadata for one field, set through its setters, plus a map from an integer index to a
 * string value. Of the stored values only id and name can be read back; toString reports id, name,
 * data type, precision, format and JSON tag, leaving out alias, the nullable flag and the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Holds field definition info
 * @file FieldDefinition.java
 * @class FieldDefinition 
 * 
 */
public class FieldDefinition {

	private int id;
	private String name;
	private int dataType;
	private int precision;
	private String format;
	private String alias;
	private boolean nullable = false;
	private String jsonTag;
	/**
	 * Index-to-text pairs added through putValue; putting an index that already exists replaces
	 * its text.
	 */
	private Map<Integer, String> valuesByIndex = new HashMap<Integer, String>();

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void putValue(int index, String value) {
		this.valuesByIndex.put(index, value);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNullable(boolean flag) {
		this.nullable = flag;
	}

	public String getName() {
		return this.name;
	}

	public void setDataType(int dataTypeId) {
		this.dataType = dataTypeId;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setJsonTag(String jsonTag) {
		this.jsonTag = jsonTag;
	}

	@Override
	public String toString() {
		// Fields that were never set print as "null" for strings and 0 for numbers.
		return new StringBuffer().append("Field Id: ").append(this.id).append(" Field Name: ").append(this.name)
				.append(" Data type: ").append(this.dataType).append(" Precision: ").append(this.precision)
				.append(" Format: ").append(this.format).append(" jsonTag: ").append(this.jsonTag).toString();
	}

}
