/*
 * Tracks jump sites that aim at one target and patches them once the target's position is known.
 * If the target is already resolved, emitJump writes the real offset at once. Otherwise it writes
 * a -1 placeholder and records the site, and resolve later fills every recorded site and reports
 * whether any short jump had its opcode rewritten.
 */
package unnamed;

public class BranchFixups {
	boolean resolved;
	int position;
	int limit;
	int size;
	JumpTarget target;
	BranchFixups next;
	boolean wide;

	private int count;
	private int[] fixups;

	/**
	 * Stores (source, code offset) pairs and grows by six ints when full. Wide sites arrive as -1
	 * - src, so resolve can tell them apart by the sign.
	 */
	private void addFixup(int src, int offset) {
		if (fixups == null)
			fixups = new int[6];
		if (count >= fixups.length) {
			int[] buf = new int[fixups.length + 6];
			System.arraycopy(fixups, 0, buf, 0, fixups.length);
			fixups = buf;
		}
		fixups[count++] = src;
		fixups[count++] = offset;
	}

	void emitJump(CodeBuffer buffer, CodeWriter writer, int src, boolean wide) {
		int from;
		if (resolved) {
			if (wide) {
				from = position - src;
				writer.writeWideJump(from);
				return;
			} else {
				from = position - src;
			}
		} else {
			from = -1;
			if (wide) {
				addFixup(-1 - src, writer.position);
				writer.writeWideJump(from);
				return;
			} else {
				addFixup(src, writer.position);
			}
		}
		writer.writeJump(from);
	}

	boolean resolve(CodeBuffer buffer, int to, byte[] code) {
		boolean changed = false;
		resolved = true;
		position = to;
		for (int i = 0; i < count;) {
			int from = fixups[i++];
			int offset = fixups[i++];
			if (from >= 0) {
				int jump = to - from;
				if (jump < -0x8000 || jump > 0x7fff) {
					// offset does not fit in 16 bits: switch the opcode before it
					int opcode = code[offset - 1] & 0xff;
					code[offset - 1] = (byte) (opcode <= 0xa8 ? opcode + 0x31
							: opcode + 0x14);
					changed = true;
				}
				code[offset++] = (byte) (jump >>> 8);
				code[offset] = (byte) jump;
			} else {
				// Wide entries store -1 - src, so to + from + 1 equals to - src. For example, src
				// 10 is stored as -11, and a target of 40 gives a jump of 30.
				int jump = to + from + 1;
				code[offset++] = (byte) (jump >>> 24);
				code[offset++] = (byte) (jump >>> 16);
				code[offset++] = (byte) (jump >>> 8);
				code[offset] = (byte) jump;
			}
		}
		return changed;
	}
}
