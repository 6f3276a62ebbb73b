/*
 * Represents a JVM type as either a shared primitive constant or a slice of a descriptor char
 * array, and builds descriptor strings from those types. getType maps a primitive Class to its
 * constant; for any other class it builds the descriptor text and parses it back into a slice.
 * getMethodDescriptor wraps the argument descriptors in parentheses and then appends the return
 * descriptor. Sorts 0 to 8 are void and the primitives, 9 marks arrays and 10 marks object types.
 */
package unnamed;

public class JavaType {

	public final static JavaType VOID_TYPE = new JavaType(0);

	public final static JavaType BOOLEAN_TYPE = new JavaType(1);

	public final static JavaType CHAR_TYPE = new JavaType(2);

	public final static JavaType BYTE_TYPE = new JavaType(3);

	public final static JavaType SHORT_TYPE = new JavaType(4);

	public final static JavaType INT_TYPE = new JavaType(5);

	public final static JavaType FLOAT_TYPE = new JavaType(6);

	public final static JavaType LONG_TYPE = new JavaType(7);

	public final static JavaType DOUBLE_TYPE = new JavaType(8);

	private final int sort;

	private char[] buf;

	private int offset;

	private int length;

	private JavaType(int sort) {
		this.sort = sort;
		this.length = 1;
	}

	/**
	 * Array and object types point into the parsed char array instead of copying it, and offset
	 * and length pick out their descriptor.
	 */
	private JavaType(int sort, char[] buf, int offset, int len) {
		this.sort = sort;
		this.buf = buf;
		this.offset = offset;
		this.length = len;
	}

	/**
	 * For example, int and String arguments with a void return give (ILjava/lang/String;)V.
	 */
	public static String getMethodDescriptor(JavaType returnType,
			JavaType[] argumentTypes) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		for (int i = 0; i < argumentTypes.length; ++i) {
			argumentTypes[i].appendDescriptor(buf);
		}
		buf.append(')');
		returnType.appendDescriptor(buf);
		return buf.toString();
	}

	public static JavaType getType(Class c) {
		if (c.isPrimitive()) {
			if (c == Integer.TYPE)
				return INT_TYPE;
			else if (c == Void.TYPE)
				return VOID_TYPE;
			else if (c == Boolean.TYPE)
				return BOOLEAN_TYPE;
			else if (c == Byte.TYPE)
				return BYTE_TYPE;
			else if (c == Character.TYPE)
				return CHAR_TYPE;
			else if (c == Short.TYPE)
				return SHORT_TYPE;
			else if (c == Double.TYPE)
				return DOUBLE_TYPE;
			else if (c == Float.TYPE)
				return FLOAT_TYPE;
			else
				return LONG_TYPE;
		} else {
			return getTypeFromDescriptor(getDescriptor(c));
		}
	}

	public static JavaType getTypeFromDescriptor(String desc) {
		return parseType(desc.toCharArray(), 0);
	}

	private static JavaType parseType(char[] buf, int pos) {
		switch (buf[pos]) {
		case 'V':
			return VOID_TYPE;
		case 'Z':
			return BOOLEAN_TYPE;
		case 'C':
			return CHAR_TYPE;
		case 'B':
			return BYTE_TYPE;
		case 'S':
			return SHORT_TYPE;
		case 'I':
			return INT_TYPE;
		case 'F':
			return FLOAT_TYPE;
		case 'J':
			return LONG_TYPE;
		case 'D':
			return DOUBLE_TYPE;
		case '[': {
			int start = pos;
			// Skips any extra '[' levels. For an object element it walks to the char just before
			// ';', so a length of pos - start + 2 includes the ';'. For "[[I", pos stops on the
			// last '[', and length 3 takes in the I.
			while (buf[pos + 1] == '[') {
				pos++;
			}
			if (buf[pos + 1] == 'L') {
				pos++;
				while (buf[pos + 1] != ';') {
					pos++;
				}
			}
			return new JavaType(9, buf, start, pos - start + 2);
		}
		// Any other first char is treated as the start of an object descriptor. A string with no
		// ';' runs past the array end and throws ArrayIndexOutOfBoundsException.
		default: {
			int start = pos;
			while (buf[pos + 1] != ';') {
				pos++;
			}
			return new JavaType(10, buf, start, pos - start + 2);
		}
		}
	}

	private void appendDescriptor(StringBuffer buf) {
		switch (sort) {
		case 0:
			buf.append('V');
			break;
		case 1:
			buf.append('Z');
			break;
		case 2:
			buf.append('C');
			break;
		case 3:
			buf.append('B');
			break;
		case 4:
			buf.append('S');
			break;
		case 5:
			buf.append('I');
			break;
		case 6:
			buf.append('F');
			break;
		case 7:
			buf.append('J');
			break;
		case 8:
			buf.append('D');
			break;
		// Sorts 9 and 10 copy their slice of the descriptor unchanged.
		default:
			buf.append(this.buf, offset, length);
		}
	}

	private static void appendClassDescriptor(StringBuffer buf, Class clazz) {
		Class current = clazz;
		while (!current.isPrimitive()) {
			if (current.isArray()) {
				buf.append('[');
				current = current.getComponentType();
			} else {
				buf.append('L');
				String name = current.getName();
				int len = name.length();
				for (int i = 0; i < len; ++i) {
					char car = name.charAt(i);
					buf.append(car == '.' ? '/' : car);
				}
				buf.append(';');
				return;
			}
		}
		// Long is chosen when none of the other primitives match.
		buf.append(current == Integer.TYPE ? 'I' : (current == Void.TYPE ? 'V'
				: (current == Boolean.TYPE ? 'Z' : (current == Byte.TYPE ? 'B'
						: (current == Character.TYPE ? 'C'
								: (current == Short.TYPE ? 'S'
										: (current == Double.TYPE ? 'D'
												: (current == Float.TYPE ? 'F'
														: 'J'))))))));
	}

	/**
	 * Unlike getDescriptor, this adds no L prefix and no ';', so java.lang.String becomes
	 * java/lang/String.
	 */
	public static String getInternalName(Class clazz) {
		return clazz.getName().replace('.', '/');
	}

	public static String getDescriptor(Class clazz) {
		StringBuffer buf = new StringBuffer();
		appendClassDescriptor(buf, clazz);
		return buf.toString();
	}
}
