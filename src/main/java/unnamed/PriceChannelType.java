/*
 * Selects which band PriceChannel computes: highest close or lowest minimum.
 */
package unnamed;

enum PriceChannelType
{
	PC_UPPER,PC_LOWER
}
