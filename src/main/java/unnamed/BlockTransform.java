/*
 * The single method returns nothing, so any result must go into output or into the transform's own
 * state.
 */
package unnamed;

/**
 * One step over a CipherState's words; the byte arrays are passed through.
 */
interface BlockTransform {
	void transform(byte[] input, byte[] output);
}
