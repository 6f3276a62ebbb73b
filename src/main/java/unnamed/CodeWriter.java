/*
 * Appends jump offsets most significant byte first, keeping only the low eight bits of each
 * shifted value, and doubles data whenever position reaches its length.
 */
package unnamed;

/**
 * Writes jump offsets big-endian into a growing byte array; position is the next free byte.
 */
final class CodeWriter {
	int position;
	byte[] data = new byte[64];

	void writeJump(int offset) {
		put(offset >>> 8);
		put(offset);
	}

	void writeWideJump(int offset) {
		put(offset >>> 24);
		put(offset >>> 16);
		put(offset >>> 8);
		put(offset);
	}

	private void put(int b) {
		if (position == data.length) {
			byte[] buf = new byte[data.length * 2];
			System.arraycopy(data, 0, buf, 0, data.length);
			data = buf;
		}
		data[position++] = (byte) b;
	}
}
