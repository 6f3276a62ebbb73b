/*
 * Runs a fixed, branch-free network of AND, OR, XOR and AND-NOT steps over the numbered fields of
 * the one CipherState object that BitsliceSboxRound keeps from construction. Each statement reads
 * at most two fields and writes one, so data moves only through the state object itself. Fields
 * serve as inputs, as scratch that is overwritten many times (reg2, reg12 and reg18 among others),
 * and as outputs that take a computed value by XOR with their own earlier content. The operators
 * work bit by bit, so every bit position of the words is transformed independently by the same
 * formula. Statement order carries the meaning, because many fields are read as inputs early and
 * rewritten later in the same call.
 */
package unnamed;

// Bitsliced boolean network applied in place to the shared state words; the byte arrays are not used.
final class BitsliceSboxRound implements BlockTransform {
	/**
	 * The only state the class touches. transform reads and writes these fields directly and keeps
	 * no local copies, so every intermediate value lands in the shared object. A value one call
	 * leaves behind, such as the reg4 produced by the opening XORs from its own earlier content,
	 * is exactly what the next call reads.
	 */
	private final CipherState cipherstate;

	/**
	 * Keeps the passed-in object itself, so each transform call changes that object's fields and
	 * every other holder of it sees the changes. A null state is not rejected here; the first
	 * field access in transform throws NullPointerException.
	 */
	BitsliceSboxRound(final CipherState state) {
		this.cipherstate = state;
	}

	/**
	 * Produces its result only through side effects on cipherstate and returns nothing; the order
	 * of its one thousand assignments is the whole algorithm. Nothing here is synchronized, so two
	 * calls that share one state object must not overlap, or their read-modify-write steps on the
	 * same fields would mix. Because each line is a pure bitwise expression, any single bit
	 * position can be traced alone. For example, with 4-bit patterns reg2 = 1100 and reg1 = 1010,
	 * the first line leaves reg1 = 0110.
	 */
	@Override
	public final void transform(final byte[] input, final byte[] output) {
		// The reg1 built here and on the next line is consumed only by the reg4 update that
		// follows. reg1 is overwritten with reg6 ^ reg9 a few lines later, so these three lines
		// must stay together and in this order.
		cipherstate.reg1 = cipherstate.reg2 ^ cipherstate.reg1;
		cipherstate.reg1 = cipherstate.reg1 ^ cipherstate.reg3;
		cipherstate.reg4 = cipherstate.reg1 ^ cipherstate.reg4;
		cipherstate.reg5 = cipherstate.reg3 & cipherstate.reg5;
		// This reads reg6 before the next line replaces it with reg7 ^ reg8. Swapping the two
		// lines would feed the new reg6 into reg5 and change every later value derived from reg5.
		cipherstate.reg5 = cipherstate.reg6 ^ cipherstate.reg5;
		cipherstate.reg6 = cipherstate.reg7 ^ cipherstate.reg8;
		cipherstate.reg1 = cipherstate.reg6 ^ cipherstate.reg9;
		// Together with the next line this yields reg9 & ~reg6, because (a | b) ^ b clears exactly
		// the bits of b. Worked: reg9 = 1100 and reg6 = 1010 give 1110, then 1110 ^ 1010 = 0100,
		// which equals 1100 & 0101.
		cipherstate.reg2 = cipherstate.reg9 | cipherstate.reg6;
		cipherstate.reg2 = cipherstate.reg6 ^ cipherstate.reg2;
		cipherstate.reg10 = cipherstate.reg2 ^ cipherstate.reg10;
		// Recomputes reg9 | reg6, the same value as two lines earlier, because reg2 was turned
		// into something else in between while reg9 and reg6 stayed unchanged. The AND-NOT that
		// follows keeps only bits where reg13 is 0; for example, 1110 & ~1010 = 0100.
		cipherstate.reg2 = cipherstate.reg9 | cipherstate.reg6;
		cipherstate.reg2 = cipherstate.reg2 & ~cipherstate.reg13;
		cipherstate.reg2 = cipherstate.reg11 ^ cipherstate.reg2;
		cipherstate.reg12 = cipherstate.reg2 ^ cipherstate.reg12;
		cipherstate.reg2 = cipherstate.reg7 & ~cipherstate.reg9;
		cipherstate.reg2 = cipherstate.reg8 ^ cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg13 | cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg16 ^ cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg14 | cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg10 ^ cipherstate.reg2;
		// reg10 still holds the value that the reg2 step just before consumed, and it is now
		// reused as scratch. This line reads the incoming reg39 and the chain below reads the
		// incoming reg15. reg39 is rewritten near the end of the method, and reg15 is rewritten a
		// few lines down, so both reads depend on coming first.
		cipherstate.reg10 = cipherstate.reg7 ^ cipherstate.reg39;
		cipherstate.reg10 = cipherstate.reg10 & cipherstate.reg3;
		cipherstate.reg10 = cipherstate.reg15 ^ cipherstate.reg10;
		cipherstate.reg10 = cipherstate.reg13 & ~cipherstate.reg10;
		cipherstate.reg10 = cipherstate.reg5 ^ cipherstate.reg10;
		// The value built in reg10 is folded into reg25, and reg25 is folded into reg24. The
		// resulting reg24 equals the old reg24 ^ old reg25 ^ reg10. reg25 and reg10 are then
		// recomputed from the new reg24 and from reg23. reg24 is not written again, so every later
		// use sees this value.
		cipherstate.reg25 = cipherstate.reg10 ^ cipherstate.reg25;
		cipherstate.reg24 = cipherstate.reg25 ^ cipherstate.reg24;
		cipherstate.reg25 = cipherstate.reg24 & ~cipherstate.reg23;
		cipherstate.reg10 = cipherstate.reg23 | cipherstate.reg24;
		// Replaces reg15 only after its incoming value was read in the reg10 chain above. From
		// here on reg15 is reg8 & reg7 until it is masked again further down.
		cipherstate.reg15 = cipherstate.reg8 & cipherstate.reg7;
		cipherstate.reg16 = cipherstate.reg15 & cipherstate.reg13;
		cipherstate.reg16 = cipherstate.reg17 ^ cipherstate.reg16;
		cipherstate.reg16 = cipherstate.reg16 & ~cipherstate.reg14;
		cipherstate.reg18 = cipherstate.reg15 ^ cipherstate.reg18;
		cipherstate.reg60 = cipherstate.reg18 ^ cipherstate.reg60;
		cipherstate.reg60 = cipherstate.reg14 | cipherstate.reg60;
		// Derives further terms from the new reg15. reg18 ^ reg60 on the lines above used reg15 ^
		// reg18 before reg18 was reused, so the two reg18 assignments and the reg60 step must keep
		// this order.
		cipherstate.reg18 = cipherstate.reg15 & ~cipherstate.reg9;
		cipherstate.reg18 = cipherstate.reg6 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg13 | cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg1 ^ cipherstate.reg18;
		cipherstate.reg19 = cipherstate.reg18 ^ cipherstate.reg19;
		cipherstate.reg19 = cipherstate.reg19 | cipherstate.reg20;
		cipherstate.reg19 = cipherstate.reg21 ^ cipherstate.reg19;
		cipherstate.reg22 = cipherstate.reg19 ^ cipherstate.reg22;
		cipherstate.reg19 = cipherstate.reg23 & ~cipherstate.reg22;
		cipherstate.reg21 = cipherstate.reg24 & ~cipherstate.reg22;
		cipherstate.reg18 = cipherstate.reg9 | cipherstate.reg15;
		cipherstate.reg18 = cipherstate.reg26 ^ cipherstate.reg18;
		// With the next line this gives reg15 & reg9, since a ^ (a & ~b) keeps the bits where b is
		// 1. Worked: reg15 = 1100 and reg9 = 1010 give 0100, then 1100 ^ 0100 = 1000.
		cipherstate.reg26 = cipherstate.reg15 & ~cipherstate.reg9;
		cipherstate.reg26 = cipherstate.reg15 ^ cipherstate.reg26;
		cipherstate.reg6 = cipherstate.reg26 & ~cipherstate.reg13;
		cipherstate.reg6 = cipherstate.reg27 ^ cipherstate.reg6;
		cipherstate.reg16 = cipherstate.reg6 ^ cipherstate.reg16;
		cipherstate.reg16 = cipherstate.reg16 | cipherstate.reg20;
		cipherstate.reg16 = cipherstate.reg2 ^ cipherstate.reg16;
		// reg28 takes its new value here, and the long run below derives many terms from reg28,
		// reg29, reg30 and reg32. Those terms are later combined with reg53 and then masked by
		// reg108, so reg28 must be settled first.
		cipherstate.reg28 = cipherstate.reg16 ^ cipherstate.reg28;
		cipherstate.reg16 = cipherstate.reg29 & cipherstate.reg28;
		cipherstate.reg2 = cipherstate.reg29 & ~cipherstate.reg28;
		cipherstate.reg2 = cipherstate.reg2 & cipherstate.reg30;
		cipherstate.reg2 = cipherstate.reg28 ^ cipherstate.reg2;
		cipherstate.reg31 = cipherstate.reg28 ^ cipherstate.reg31;
		cipherstate.reg6 = cipherstate.reg28 & ~cipherstate.reg32;
		// reg27 and reg6 receive the same value reg29 & reg6. reg6 is then changed by XOR with
		// reg28, while reg27 keeps the plain AND for its later OR with reg53.
		cipherstate.reg27 = cipherstate.reg29 & cipherstate.reg6;
		cipherstate.reg6 = cipherstate.reg29 & cipherstate.reg6;
		cipherstate.reg6 = cipherstate.reg28 ^ cipherstate.reg6;
		cipherstate.reg33 = cipherstate.reg6 ^ cipherstate.reg33;
		cipherstate.reg6 = cipherstate.reg6 & ~cipherstate.reg30;
		cipherstate.reg6 = cipherstate.reg28 ^ cipherstate.reg6;
		cipherstate.reg17 = cipherstate.reg32 & ~cipherstate.reg28;
		cipherstate.reg11 = cipherstate.reg29 & cipherstate.reg17;
		cipherstate.reg11 = cipherstate.reg17 ^ cipherstate.reg11;
		cipherstate.reg11 = cipherstate.reg11 & ~cipherstate.reg30;
		cipherstate.reg17 = cipherstate.reg29 & cipherstate.reg17;
		cipherstate.reg17 = cipherstate.reg30 & ~cipherstate.reg17;
		cipherstate.reg17 = cipherstate.reg31 ^ cipherstate.reg17;
		cipherstate.reg31 = cipherstate.reg32 | cipherstate.reg28;
		cipherstate.reg34 = cipherstate.reg29 & ~cipherstate.reg31;
		cipherstate.reg16 = cipherstate.reg31 ^ cipherstate.reg16;
		cipherstate.reg16 = cipherstate.reg30 & ~cipherstate.reg16;
		// Since reg31 is reg32 | reg28 at this point, reg31 & ~reg28 equals reg32 & ~reg28. The
		// next two lines turn it into reg31 ^ (reg29 & ~that).
		cipherstate.reg35 = cipherstate.reg31 & ~cipherstate.reg28;
		cipherstate.reg35 = cipherstate.reg29 & ~cipherstate.reg35;
		cipherstate.reg35 = cipherstate.reg31 ^ cipherstate.reg35;
		cipherstate.reg31 = cipherstate.reg32 & cipherstate.reg28;
		cipherstate.reg66 = cipherstate.reg31 ^ cipherstate.reg29;
		cipherstate.reg66 = cipherstate.reg30 | cipherstate.reg66;
		cipherstate.reg40 = cipherstate.reg28 & ~cipherstate.reg31;
		cipherstate.reg36 = cipherstate.reg29 & ~cipherstate.reg40;
		cipherstate.reg64 = cipherstate.reg36 & cipherstate.reg30;
		cipherstate.reg36 = cipherstate.reg30 | cipherstate.reg36;
		cipherstate.reg36 = cipherstate.reg37 ^ cipherstate.reg36;
		cipherstate.reg40 = cipherstate.reg29 & ~cipherstate.reg40;
		cipherstate.reg40 = cipherstate.reg31 ^ cipherstate.reg40;
		cipherstate.reg66 = cipherstate.reg40 ^ cipherstate.reg66;
		cipherstate.reg38 = cipherstate.reg31 ^ cipherstate.reg38;
		cipherstate.reg38 = cipherstate.reg30 & cipherstate.reg38;
		cipherstate.reg38 = cipherstate.reg37 ^ cipherstate.reg38;
		cipherstate.reg37 = cipherstate.reg32 ^ cipherstate.reg28;
		cipherstate.reg41 = cipherstate.reg29 & ~cipherstate.reg37;
		cipherstate.reg41 = cipherstate.reg31 ^ cipherstate.reg41;
		cipherstate.reg16 = cipherstate.reg41 ^ cipherstate.reg16;
		cipherstate.reg37 = cipherstate.reg37 ^ cipherstate.reg29;
		cipherstate.reg64 = cipherstate.reg37 ^ cipherstate.reg64;
		cipherstate.reg42 = cipherstate.reg26 ^ cipherstate.reg42;
		cipherstate.reg42 = cipherstate.reg14 | cipherstate.reg42;
		cipherstate.reg42 = cipherstate.reg43 ^ cipherstate.reg42;
		cipherstate.reg42 = cipherstate.reg42 & ~cipherstate.reg20;
		cipherstate.reg42 = cipherstate.reg12 ^ cipherstate.reg42;
		cipherstate.reg44 = cipherstate.reg42 ^ cipherstate.reg44;
		// reg15 still holds reg8 & reg7, and neither reg8 nor reg7 has changed, so this line
		// yields reg8 & ~reg7. Worked: reg8 = 1100 and reg7 = 1010 give reg15 = 1000 beforehand,
		// and 1100 & ~1000 = 0100 = 1100 & 0101.
		cipherstate.reg15 = cipherstate.reg8 & ~cipherstate.reg15;
		cipherstate.reg15 = cipherstate.reg9 | cipherstate.reg15;
		cipherstate.reg15 = cipherstate.reg45 ^ cipherstate.reg15;
		cipherstate.reg45 = cipherstate.reg13 & ~cipherstate.reg15;
		cipherstate.reg45 = cipherstate.reg1 ^ cipherstate.reg45;
		cipherstate.reg46 = cipherstate.reg45 ^ cipherstate.reg46;
		cipherstate.reg15 = cipherstate.reg15 & ~cipherstate.reg13;
		cipherstate.reg15 = cipherstate.reg18 ^ cipherstate.reg15;
		cipherstate.reg60 = cipherstate.reg15 ^ cipherstate.reg60;
		cipherstate.reg60 = cipherstate.reg60 & ~cipherstate.reg20;
		cipherstate.reg60 = cipherstate.reg46 ^ cipherstate.reg60;
		cipherstate.reg47 = cipherstate.reg60 ^ cipherstate.reg47;
		// Several fields take the same few products of reg47 and reg48. reg46, reg45 and reg42
		// each get reg47 & reg48; reg60 and reg12 get reg47 & ~reg48; reg15 and reg18 get (reg47 &
		// reg48) & ~reg49. Each copy is later changed in a different way, by separate XORs with
		// reg96, reg82, reg90, reg12 and reg94, so they serve as independent starting points.
		cipherstate.reg60 = cipherstate.reg47 & ~cipherstate.reg48;
		cipherstate.reg46 = cipherstate.reg47 & cipherstate.reg48;
		cipherstate.reg15 = cipherstate.reg46 & ~cipherstate.reg49;
		cipherstate.reg18 = cipherstate.reg46 & ~cipherstate.reg49;
		cipherstate.reg45 = cipherstate.reg47 & cipherstate.reg48;
		// After the next line reg1 becomes reg47 | reg48, because (a & ~b) ^ b = a | b. Worked:
		// reg47 = 1100 and reg48 = 1010 give 0100 ^ 1010 = 1110.
		cipherstate.reg1 = cipherstate.reg47 & ~cipherstate.reg48;
		cipherstate.reg1 = cipherstate.reg48 ^ cipherstate.reg1;
		cipherstate.reg42 = cipherstate.reg47 & cipherstate.reg48;
		cipherstate.reg12 = cipherstate.reg47 & ~cipherstate.reg48;
		// Reuses reg43 only after its incoming value was read into reg42 further up. The reg52
		// read here is the incoming one, since reg52 receives its new value later through an XOR
		// with reg18.
		cipherstate.reg43 = cipherstate.reg52 & ~cipherstate.reg7;
		cipherstate.reg50 = cipherstate.reg43 ^ cipherstate.reg50;
		cipherstate.reg50 = cipherstate.reg50 & ~cipherstate.reg13;
		cipherstate.reg50 = cipherstate.reg5 ^ cipherstate.reg50;
		cipherstate.reg51 = cipherstate.reg50 ^ cipherstate.reg51;
		cipherstate.reg53 = cipherstate.reg51 ^ cipherstate.reg53;
		cipherstate.reg27 = cipherstate.reg53 | cipherstate.reg27;
		cipherstate.reg27 = cipherstate.reg2 ^ cipherstate.reg27;
		cipherstate.reg35 = cipherstate.reg53 | cipherstate.reg35;
		cipherstate.reg35 = cipherstate.reg40 ^ cipherstate.reg35;
		cipherstate.reg11 = cipherstate.reg53 | cipherstate.reg11;
		cipherstate.reg11 = cipherstate.reg66 ^ cipherstate.reg11;
		cipherstate.reg68 = cipherstate.reg53 ^ cipherstate.reg68;
		cipherstate.reg66 = cipherstate.reg54 | cipherstate.reg53;
		// reg66 is reg54 | reg53, so this yields reg54 & ~reg53, the same value reg56 gets a
		// little below. The pair after it computes reg55 | reg66 into reg51 through the (a & ~b) ^
		// b pattern.
		cipherstate.reg40 = cipherstate.reg66 & ~cipherstate.reg53;
		cipherstate.reg2 = cipherstate.reg55 & ~cipherstate.reg40;
		cipherstate.reg2 = cipherstate.reg54 ^ cipherstate.reg2;
		cipherstate.reg51 = cipherstate.reg55 & ~cipherstate.reg66;
		cipherstate.reg51 = cipherstate.reg66 ^ cipherstate.reg51;
		cipherstate.reg50 = cipherstate.reg55 & ~cipherstate.reg66;
		// reg5 drops its earlier value here. reg26, reg37 and reg41 all start from reg55 & reg5,
		// and only reg26 and reg41 are then changed by an XOR.
		cipherstate.reg5 = cipherstate.reg54 & cipherstate.reg53;
		cipherstate.reg26 = cipherstate.reg55 & cipherstate.reg5;
		cipherstate.reg26 = cipherstate.reg54 ^ cipherstate.reg26;
		cipherstate.reg37 = cipherstate.reg55 & cipherstate.reg5;
		cipherstate.reg41 = cipherstate.reg55 & cipherstate.reg5;
		cipherstate.reg41 = cipherstate.reg53 ^ cipherstate.reg41;
		cipherstate.reg56 = cipherstate.reg54 & ~cipherstate.reg53;
		cipherstate.reg50 = cipherstate.reg56 ^ cipherstate.reg50;
		// Five fields (reg57, reg59, reg160, reg61 and finally reg56 itself) take reg55 & reg56.
		// The assignment back into reg56 must stay last, because the earlier copies read the reg54
		// & ~reg53 value that it overwrites.
		cipherstate.reg57 = cipherstate.reg55 & cipherstate.reg56;
		cipherstate.reg85 = cipherstate.reg56 ^ cipherstate.reg55;
		cipherstate.reg59 = cipherstate.reg55 & cipherstate.reg56;
		cipherstate.reg59 = cipherstate.reg53 ^ cipherstate.reg59;
		cipherstate.reg160 = cipherstate.reg55 & cipherstate.reg56;
		cipherstate.reg61 = cipherstate.reg55 & cipherstate.reg56;
		cipherstate.reg61 = cipherstate.reg5 ^ cipherstate.reg61;
		cipherstate.reg56 = cipherstate.reg55 & cipherstate.reg56;
		cipherstate.reg31 = cipherstate.reg31 & ~cipherstate.reg53;
		cipherstate.reg31 = cipherstate.reg34 ^ cipherstate.reg31;
		cipherstate.reg34 = cipherstate.reg55 & cipherstate.reg53;
		cipherstate.reg34 = cipherstate.reg5 ^ cipherstate.reg34;
		cipherstate.reg62 = cipherstate.reg53 & ~cipherstate.reg54;
		cipherstate.reg57 = cipherstate.reg62 ^ cipherstate.reg57;
		cipherstate.reg62 = cipherstate.reg55 & cipherstate.reg62;
		cipherstate.reg16 = cipherstate.reg53 | cipherstate.reg16;
		cipherstate.reg16 = cipherstate.reg17 ^ cipherstate.reg16;
		cipherstate.reg17 = cipherstate.reg55 & cipherstate.reg53;
		cipherstate.reg17 = cipherstate.reg54 ^ cipherstate.reg17;
		cipherstate.reg33 = cipherstate.reg33 & ~cipherstate.reg53;
		cipherstate.reg33 = cipherstate.reg38 ^ cipherstate.reg33;
		cipherstate.reg36 = cipherstate.reg36 & ~cipherstate.reg53;
		cipherstate.reg36 = cipherstate.reg64 ^ cipherstate.reg36;
		// reg64 briefly holds reg54 ^ reg53, which reg38, reg62 and reg160 consume before it is
		// rebuilt as reg54 ^ (reg55 & ~(reg54 ^ reg53)).
		cipherstate.reg64 = cipherstate.reg54 ^ cipherstate.reg53;
		cipherstate.reg38 = cipherstate.reg55 & ~cipherstate.reg64;
		cipherstate.reg62 = cipherstate.reg64 ^ cipherstate.reg62;
		cipherstate.reg160 = cipherstate.reg64 ^ cipherstate.reg160;
		cipherstate.reg64 = cipherstate.reg55 & ~cipherstate.reg64;
		cipherstate.reg64 = cipherstate.reg54 ^ cipherstate.reg64;
		cipherstate.reg6 = cipherstate.reg6 & ~cipherstate.reg53;
		cipherstate.reg6 = cipherstate.reg58 ^ cipherstate.reg6;
		cipherstate.reg63 = cipherstate.reg43 ^ cipherstate.reg63;
		cipherstate.reg65 = cipherstate.reg63 ^ cipherstate.reg65;
		cipherstate.reg67 = cipherstate.reg65 ^ cipherstate.reg67;
		cipherstate.reg67 = cipherstate.reg69 & ~cipherstate.reg67;
		cipherstate.reg67 = cipherstate.reg70 ^ cipherstate.reg67;
		cipherstate.reg71 = cipherstate.reg67 ^ cipherstate.reg71;
		// reg67, reg70, reg65 and reg63 fed the XOR chain into reg71 just above, so they may only
		// be reused after reg71 is computed. reg67 and reg70 get reg49 & ~reg71; reg65 and reg63
		// get reg71 | reg49.
		cipherstate.reg67 = cipherstate.reg49 & ~cipherstate.reg71;
		cipherstate.reg70 = cipherstate.reg49 & ~cipherstate.reg71;
		cipherstate.reg65 = cipherstate.reg71 | cipherstate.reg49;
		cipherstate.reg63 = cipherstate.reg71 | cipherstate.reg49;
		// Together with the next line this gives reg39 & ~reg7, which is then masked by reg3 and
		// XORed with reg72. reg39 is read before its end-of-method update, in the same way as the
		// reg10 chain near the top.
		cipherstate.reg43 = cipherstate.reg39 | cipherstate.reg7;
		cipherstate.reg43 = cipherstate.reg7 ^ cipherstate.reg43;
		cipherstate.reg43 = cipherstate.reg43 & cipherstate.reg3;
		cipherstate.reg43 = cipherstate.reg72 ^ cipherstate.reg43;
		cipherstate.reg73 = cipherstate.reg43 ^ cipherstate.reg73;
		cipherstate.reg73 = cipherstate.reg69 & ~cipherstate.reg73;
		cipherstate.reg73 = cipherstate.reg4 ^ cipherstate.reg73;
		cipherstate.reg74 = cipherstate.reg73 ^ cipherstate.reg74;
		// Reads reg76 and reg77 with their incoming values; reg76 is rewritten later by XOR with
		// reg93 and reg77 later still. The AND-NOT keeps reg75 only where reg76 is 0.
		cipherstate.reg75 = cipherstate.reg75 & ~cipherstate.reg76;
		cipherstate.reg75 = cipherstate.reg77 ^ cipherstate.reg75;
		cipherstate.reg78 = cipherstate.reg75 ^ cipherstate.reg78;
		cipherstate.reg78 = cipherstate.reg79 | cipherstate.reg78;
		cipherstate.reg78 = cipherstate.reg80 ^ cipherstate.reg78;
		cipherstate.reg81 = cipherstate.reg78 ^ cipherstate.reg81;
		// Several lines here follow the form regX = regY ^ (reg81 & regX), which picks per bit.
		// Where reg81 is 0 the result is regY, and where it is 1 the result is regY ^ old regX.
		// Worked: reg81 = 1100, old reg82 = 1010 and reg83 = 0110 give 1000 ^ 0110 = 1110. reg83
		// is read here before it is itself replaced two lines on.
		cipherstate.reg82 = cipherstate.reg81 & cipherstate.reg82;
		cipherstate.reg82 = cipherstate.reg83 ^ cipherstate.reg82;
		cipherstate.reg82 = cipherstate.reg82 | cipherstate.reg84;
		cipherstate.reg83 = cipherstate.reg81 & cipherstate.reg86;
		cipherstate.reg83 = cipherstate.reg87 ^ cipherstate.reg83;
		cipherstate.reg83 = cipherstate.reg88 | cipherstate.reg83;
		cipherstate.reg89 = cipherstate.reg81 & cipherstate.reg89;
		cipherstate.reg89 = cipherstate.reg90 ^ cipherstate.reg89;
		// Same selecting form, but with the old reg91 complemented. Where reg81 is 1 the bit
		// becomes reg92 ^ ~reg91, and where reg81 is 0 it stays reg92.
		cipherstate.reg91 = cipherstate.reg81 & ~cipherstate.reg91;
		cipherstate.reg91 = cipherstate.reg92 ^ cipherstate.reg91;
		cipherstate.reg93 = cipherstate.reg81 & cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg94 ^ cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg93 | cipherstate.reg84;
		cipherstate.reg94 = cipherstate.reg81 & ~cipherstate.reg95;
		cipherstate.reg94 = cipherstate.reg96 ^ cipherstate.reg94;
		cipherstate.reg83 = cipherstate.reg94 ^ cipherstate.reg83;
		cipherstate.reg86 = cipherstate.reg81 & cipherstate.reg86;
		cipherstate.reg86 = cipherstate.reg97 ^ cipherstate.reg86;
		cipherstate.reg86 = cipherstate.reg88 | cipherstate.reg86;
		cipherstate.reg98 = cipherstate.reg81 & cipherstate.reg98;
		cipherstate.reg98 = cipherstate.reg99 ^ cipherstate.reg98;
		cipherstate.reg98 = cipherstate.reg98 & ~cipherstate.reg84;
		cipherstate.reg100 = cipherstate.reg81 & ~cipherstate.reg100;
		cipherstate.reg100 = cipherstate.reg101 ^ cipherstate.reg100;
		cipherstate.reg82 = cipherstate.reg100 ^ cipherstate.reg82;
		// reg102 absorbs the combined reg82, and reg82 is immediately reused as reg48 & reg102.
		// The products of reg47, reg48, reg49, reg54 and reg102 below depend on this new reg102.
		cipherstate.reg102 = cipherstate.reg82 ^ cipherstate.reg102;
		cipherstate.reg82 = cipherstate.reg48 & cipherstate.reg102;
		cipherstate.reg42 = cipherstate.reg82 ^ cipherstate.reg42;
		cipherstate.reg42 = cipherstate.reg49 | cipherstate.reg42;
		cipherstate.reg100 = cipherstate.reg48 & ~cipherstate.reg82;
		cipherstate.reg100 = cipherstate.reg47 & ~cipherstate.reg100;
		cipherstate.reg100 = cipherstate.reg82 ^ cipherstate.reg100;
		cipherstate.reg101 = cipherstate.reg47 & cipherstate.reg82;
		cipherstate.reg99 = cipherstate.reg47 & cipherstate.reg102;
		cipherstate.reg97 = cipherstate.reg99 & ~cipherstate.reg49;
		cipherstate.reg97 = cipherstate.reg1 ^ cipherstate.reg97;
		cipherstate.reg99 = cipherstate.reg49 | cipherstate.reg99;
		cipherstate.reg94 = cipherstate.reg48 & ~cipherstate.reg102;
		cipherstate.reg94 = cipherstate.reg94 ^ cipherstate.reg47;
		cipherstate.reg18 = cipherstate.reg94 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg18 & ~cipherstate.reg54;
		cipherstate.reg96 = cipherstate.reg102 & ~cipherstate.reg48;
		cipherstate.reg92 = cipherstate.reg47 & cipherstate.reg96;
		cipherstate.reg92 = cipherstate.reg82 ^ cipherstate.reg92;
		cipherstate.reg92 = cipherstate.reg49 | cipherstate.reg92;
		cipherstate.reg92 = cipherstate.reg100 ^ cipherstate.reg92;
		cipherstate.reg45 = cipherstate.reg96 ^ cipherstate.reg45;
		cipherstate.reg100 = cipherstate.reg45 & ~cipherstate.reg49;
		cipherstate.reg100 = cipherstate.reg60 ^ cipherstate.reg100;
		cipherstate.reg100 = cipherstate.reg100 & ~cipherstate.reg54;
		cipherstate.reg100 = cipherstate.reg97 ^ cipherstate.reg100;
		cipherstate.reg45 = cipherstate.reg49 & ~cipherstate.reg45;
		cipherstate.reg45 = cipherstate.reg60 ^ cipherstate.reg45;
		cipherstate.reg45 = cipherstate.reg54 | cipherstate.reg45;
		cipherstate.reg97 = cipherstate.reg96 & ~cipherstate.reg54;
		cipherstate.reg96 = cipherstate.reg96 | cipherstate.reg49;
		cipherstate.reg82 = cipherstate.reg102 | cipherstate.reg48;
		cipherstate.reg90 = cipherstate.reg82 ^ cipherstate.reg47;
		cipherstate.reg42 = cipherstate.reg90 ^ cipherstate.reg42;
		cipherstate.reg90 = cipherstate.reg82 & ~cipherstate.reg48;
		cipherstate.reg12 = cipherstate.reg90 ^ cipherstate.reg12;
		cipherstate.reg87 = cipherstate.reg12 | cipherstate.reg49;
		cipherstate.reg87 = cipherstate.reg46 ^ cipherstate.reg87;
		cipherstate.reg87 = cipherstate.reg87 & ~cipherstate.reg54;
		cipherstate.reg12 = cipherstate.reg12 | cipherstate.reg49;
		cipherstate.reg12 = cipherstate.reg94 ^ cipherstate.reg12;
		cipherstate.reg45 = cipherstate.reg12 ^ cipherstate.reg45;
		// (reg47 & ~reg82) ^ reg82 equals reg47 | reg82. Since reg82 is reg102 | reg48 here, reg12
		// becomes reg47 | reg102 | reg48 before reg49 masks it.
		cipherstate.reg12 = cipherstate.reg47 & ~cipherstate.reg82;
		cipherstate.reg12 = cipherstate.reg82 ^ cipherstate.reg12;
		cipherstate.reg12 = cipherstate.reg49 & ~cipherstate.reg12;
		cipherstate.reg12 = cipherstate.reg1 ^ cipherstate.reg12;
		cipherstate.reg97 = cipherstate.reg12 ^ cipherstate.reg97;
		// reg12 is reused for reg102 ^ reg48. reg1, reg99, reg15 and reg101 then each absorb it by
		// XOR, so the earlier reg12 results must already have been consumed, as they are above.
		cipherstate.reg12 = cipherstate.reg102 ^ cipherstate.reg48;
		cipherstate.reg1 = cipherstate.reg47 & cipherstate.reg12;
		cipherstate.reg1 = cipherstate.reg90 ^ cipherstate.reg1;
		cipherstate.reg96 = cipherstate.reg1 ^ cipherstate.reg96;
		cipherstate.reg96 = cipherstate.reg96 & ~cipherstate.reg54;
		cipherstate.reg96 = cipherstate.reg92 ^ cipherstate.reg96;
		cipherstate.reg99 = cipherstate.reg12 ^ cipherstate.reg99;
		cipherstate.reg18 = cipherstate.reg99 ^ cipherstate.reg18;
		cipherstate.reg15 = cipherstate.reg12 ^ cipherstate.reg15;
		cipherstate.reg15 = cipherstate.reg54 | cipherstate.reg15;
		cipherstate.reg15 = cipherstate.reg42 ^ cipherstate.reg15;
		cipherstate.reg101 = cipherstate.reg12 ^ cipherstate.reg101;
		cipherstate.reg101 = cipherstate.reg49 & cipherstate.reg101;
		cipherstate.reg101 = cipherstate.reg60 ^ cipherstate.reg101;
		cipherstate.reg87 = cipherstate.reg101 ^ cipherstate.reg87;
		cipherstate.reg103 = cipherstate.reg81 & cipherstate.reg103;
		cipherstate.reg103 = cipherstate.reg104 ^ cipherstate.reg103;
		cipherstate.reg86 = cipherstate.reg103 ^ cipherstate.reg86;
		cipherstate.reg95 = cipherstate.reg81 & ~cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg105 ^ cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg95 | cipherstate.reg88;
		cipherstate.reg106 = cipherstate.reg81 & ~cipherstate.reg106;
		cipherstate.reg106 = cipherstate.reg107 ^ cipherstate.reg106;
		cipherstate.reg106 = cipherstate.reg106 & ~cipherstate.reg84;
		cipherstate.reg106 = cipherstate.reg91 ^ cipherstate.reg106;
		cipherstate.reg108 = cipherstate.reg106 ^ cipherstate.reg108;
		cipherstate.reg31 = cipherstate.reg108 & ~cipherstate.reg31;
		cipherstate.reg31 = cipherstate.reg36 ^ cipherstate.reg31;
		cipherstate.reg109 = cipherstate.reg31 ^ cipherstate.reg109;
		cipherstate.reg27 = cipherstate.reg27 & cipherstate.reg108;
		cipherstate.reg27 = cipherstate.reg6 ^ cipherstate.reg27;
		// reg69 takes its new value here. Earlier reads in this call, in the reg67 and reg73
		// chains, used the incoming reg69, while the AND products with reg118 further down use
		// this new one.
		cipherstate.reg69 = cipherstate.reg27 ^ cipherstate.reg69;
		cipherstate.reg35 = cipherstate.reg108 & ~cipherstate.reg35;
		cipherstate.reg35 = cipherstate.reg16 ^ cipherstate.reg35;
		cipherstate.reg110 = cipherstate.reg35 ^ cipherstate.reg110;
		cipherstate.reg33 = cipherstate.reg108 & ~cipherstate.reg33;
		cipherstate.reg33 = cipherstate.reg11 ^ cipherstate.reg33;
		// reg8 changes here. Its reads near the top (reg6, reg2, reg15) saw the incoming value,
		// and the six products with reg20 below see the new one.
		cipherstate.reg8 = cipherstate.reg33 ^ cipherstate.reg8;
		cipherstate.reg111 = cipherstate.reg81 & ~cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg112 ^ cipherstate.reg111;
		cipherstate.reg95 = cipherstate.reg111 ^ cipherstate.reg95;
		cipherstate.reg111 = cipherstate.reg113 & cipherstate.reg95;
		cipherstate.reg111 = cipherstate.reg86 ^ cipherstate.reg111;
		cipherstate.reg114 = cipherstate.reg111 ^ cipherstate.reg114;
		cipherstate.reg111 = cipherstate.reg61 & ~cipherstate.reg114;
		cipherstate.reg111 = cipherstate.reg64 ^ cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg32 & ~cipherstate.reg111;
		cipherstate.reg64 = cipherstate.reg2 & ~cipherstate.reg114;
		cipherstate.reg64 = cipherstate.reg41 ^ cipherstate.reg64;
		cipherstate.reg66 = cipherstate.reg66 & ~cipherstate.reg114;
		cipherstate.reg66 = cipherstate.reg26 ^ cipherstate.reg66;
		cipherstate.reg66 = cipherstate.reg32 & ~cipherstate.reg66;
		cipherstate.reg59 = cipherstate.reg59 & ~cipherstate.reg114;
		cipherstate.reg59 = cipherstate.reg2 ^ cipherstate.reg59;
		cipherstate.reg26 = cipherstate.reg114 & ~cipherstate.reg57;
		cipherstate.reg26 = cipherstate.reg5 ^ cipherstate.reg26;
		cipherstate.reg51 = cipherstate.reg51 & ~cipherstate.reg114;
		cipherstate.reg51 = cipherstate.reg53 ^ cipherstate.reg51;
		cipherstate.reg66 = cipherstate.reg51 ^ cipherstate.reg66;
		cipherstate.reg66 = cipherstate.reg115 | cipherstate.reg66;
		cipherstate.reg51 = cipherstate.reg2 & ~cipherstate.reg114;
		cipherstate.reg51 = cipherstate.reg61 ^ cipherstate.reg51;
		cipherstate.reg51 = cipherstate.reg32 & cipherstate.reg51;
		cipherstate.reg17 = cipherstate.reg114 | cipherstate.reg17;
		cipherstate.reg17 = cipherstate.reg85 ^ cipherstate.reg17;
		cipherstate.reg51 = cipherstate.reg17 ^ cipherstate.reg51;
		cipherstate.reg66 = cipherstate.reg51 ^ cipherstate.reg66;
		cipherstate.reg116 = cipherstate.reg66 ^ cipherstate.reg116;
		cipherstate.reg87 = cipherstate.reg87 & ~cipherstate.reg114;
		cipherstate.reg87 = cipherstate.reg45 ^ cipherstate.reg87;
		cipherstate.reg20 = cipherstate.reg87 ^ cipherstate.reg20;
		// Builds the four basic pairings of the new reg20 and reg8 into separate fields. Worked
		// with reg20 = 1100 and reg8 = 1010: reg87 = 1110, reg66 = 0100, reg51 = 1000, reg17 =
		// 0010, reg85 = 0100, reg41 = 0110 and reg112 = 0010. This shows that reg66 equals reg85
		// and reg17 equals reg112 at this point.
		cipherstate.reg87 = cipherstate.reg20 | cipherstate.reg8;
		cipherstate.reg66 = cipherstate.reg87 & ~cipherstate.reg8;
		cipherstate.reg51 = cipherstate.reg8 & cipherstate.reg20;
		cipherstate.reg17 = cipherstate.reg8 & ~cipherstate.reg51;
		cipherstate.reg85 = cipherstate.reg20 & ~cipherstate.reg8;
		cipherstate.reg41 = cipherstate.reg20 ^ cipherstate.reg8;
		cipherstate.reg112 = cipherstate.reg8 & ~cipherstate.reg20;
		cipherstate.reg160 = cipherstate.reg160 & ~cipherstate.reg114;
		cipherstate.reg160 = cipherstate.reg40 ^ cipherstate.reg160;
		cipherstate.reg40 = cipherstate.reg114 | cipherstate.reg62;
		cipherstate.reg40 = cipherstate.reg50 ^ cipherstate.reg40;
		cipherstate.reg40 = cipherstate.reg32 & ~cipherstate.reg40;
		cipherstate.reg40 = cipherstate.reg59 ^ cipherstate.reg40;
		cipherstate.reg100 = cipherstate.reg114 | cipherstate.reg100;
		cipherstate.reg100 = cipherstate.reg18 ^ cipherstate.reg100;
		cipherstate.reg100 = cipherstate.reg100 ^ cipherstate.reg88;
		cipherstate.reg18 = cipherstate.reg114 & ~cipherstate.reg54;
		cipherstate.reg18 = cipherstate.reg61 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg32 & cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg26 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg115 | cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg40 ^ cipherstate.reg18;
		// reg52 now takes the reg18 chain by XOR, after its incoming value was used for reg43 much
		// earlier.
		cipherstate.reg52 = cipherstate.reg18 ^ cipherstate.reg52;
		cipherstate.reg37 = cipherstate.reg37 & ~cipherstate.reg114;
		cipherstate.reg37 = cipherstate.reg56 ^ cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg32 & ~cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg64 ^ cipherstate.reg37;
		cipherstate.reg34 = cipherstate.reg114 | cipherstate.reg34;
		cipherstate.reg34 = cipherstate.reg57 ^ cipherstate.reg34;
		cipherstate.reg111 = cipherstate.reg34 ^ cipherstate.reg111;
		cipherstate.reg96 = cipherstate.reg114 & ~cipherstate.reg96;
		cipherstate.reg96 = cipherstate.reg45 ^ cipherstate.reg96;
		cipherstate.reg117 = cipherstate.reg96 ^ cipherstate.reg117;
		cipherstate.reg96 = cipherstate.reg54 & ~cipherstate.reg114;
		cipherstate.reg96 = cipherstate.reg68 ^ cipherstate.reg96;
		cipherstate.reg96 = cipherstate.reg32 & ~cipherstate.reg96;
		cipherstate.reg97 = cipherstate.reg97 & ~cipherstate.reg114;
		cipherstate.reg97 = cipherstate.reg15 ^ cipherstate.reg97;
		cipherstate.reg118 = cipherstate.reg97 ^ cipherstate.reg118;
		// All these fields are rebuilt from the new reg69 and reg118. reg97, reg15, reg45, reg57
		// and reg64 hold reg69 & reg118; reg68 holds reg69 & ~reg118; reg34 becomes reg118 ^
		// (reg69 & ~reg118), which is reg69 | reg118. reg97 and reg15 were consumed by the reg118
		// XOR just above, so that XOR must come first.
		cipherstate.reg97 = cipherstate.reg69 & cipherstate.reg118;
		cipherstate.reg15 = cipherstate.reg69 & cipherstate.reg118;
		cipherstate.reg68 = cipherstate.reg69 & ~cipherstate.reg118;
		cipherstate.reg45 = cipherstate.reg69 & cipherstate.reg118;
		cipherstate.reg34 = cipherstate.reg69 & ~cipherstate.reg118;
		cipherstate.reg34 = cipherstate.reg118 ^ cipherstate.reg34;
		cipherstate.reg57 = cipherstate.reg69 & cipherstate.reg118;
		cipherstate.reg64 = cipherstate.reg69 & cipherstate.reg118;
		cipherstate.reg2 = cipherstate.reg114 | cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg38 ^ cipherstate.reg2;
		cipherstate.reg96 = cipherstate.reg2 ^ cipherstate.reg96;
		cipherstate.reg96 = cipherstate.reg96 & ~cipherstate.reg115;
		cipherstate.reg96 = cipherstate.reg37 ^ cipherstate.reg96;
		// reg84 changes here, after its incoming value masked the reg82, reg93, reg98 and reg106
		// chains above. The next line pairs the new reg84 with reg20.
		cipherstate.reg84 = cipherstate.reg96 ^ cipherstate.reg84;
		cipherstate.reg96 = cipherstate.reg84 ^ cipherstate.reg20;
		cipherstate.reg5 = cipherstate.reg114 | cipherstate.reg5;
		cipherstate.reg5 = cipherstate.reg62 ^ cipherstate.reg5;
		cipherstate.reg5 = cipherstate.reg32 & ~cipherstate.reg5;
		cipherstate.reg5 = cipherstate.reg160 ^ cipherstate.reg5;
		cipherstate.reg5 = cipherstate.reg115 | cipherstate.reg5;
		cipherstate.reg5 = cipherstate.reg111 ^ cipherstate.reg5;
		// reg5 finishes as the masked chain XOR reg113. The product and OR steps with reg157 and
		// reg147 further down read this final reg5.
		cipherstate.reg5 = cipherstate.reg5 ^ cipherstate.reg113;
		cipherstate.reg95 = cipherstate.reg95 | cipherstate.reg113;
		cipherstate.reg95 = cipherstate.reg86 ^ cipherstate.reg95;
		cipherstate.reg119 = cipherstate.reg95 ^ cipherstate.reg119;
		cipherstate.reg95 = cipherstate.reg120 | cipherstate.reg119;
		cipherstate.reg95 = cipherstate.reg121 & ~cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg119 ^ cipherstate.reg95;
		// reg86 is reg119 & ~reg120, so reg119 & ~reg86 is reg119 & reg120. Worked: reg119 = 1100
		// and reg120 = 1010 give reg86 = 0100 and reg111 = 1000.
		cipherstate.reg86 = cipherstate.reg119 & ~cipherstate.reg120;
		cipherstate.reg111 = cipherstate.reg119 & ~cipherstate.reg86;
		cipherstate.reg160 = cipherstate.reg122 | cipherstate.reg111;
		cipherstate.reg62 = cipherstate.reg121 & cipherstate.reg86;
		cipherstate.reg62 = cipherstate.reg86 ^ cipherstate.reg62;
		cipherstate.reg123 = cipherstate.reg86 ^ cipherstate.reg123;
		cipherstate.reg123 = cipherstate.reg123 & ~cipherstate.reg122;
		cipherstate.reg123 = cipherstate.reg124 ^ cipherstate.reg123;
		cipherstate.reg123 = cipherstate.reg29 & cipherstate.reg123;
		cipherstate.reg37 = cipherstate.reg121 & cipherstate.reg86;
		cipherstate.reg125 = cipherstate.reg86 ^ cipherstate.reg125;
		cipherstate.reg123 = cipherstate.reg125 ^ cipherstate.reg123;
		cipherstate.reg123 = cipherstate.reg123 & ~cipherstate.reg28;
		cipherstate.reg125 = cipherstate.reg121 & ~cipherstate.reg119;
		cipherstate.reg126 = cipherstate.reg119 ^ cipherstate.reg126;
		cipherstate.reg126 = cipherstate.reg126 & ~cipherstate.reg122;
		cipherstate.reg126 = cipherstate.reg119 ^ cipherstate.reg126;
		cipherstate.reg126 = cipherstate.reg29 & cipherstate.reg126;
		cipherstate.reg126 = cipherstate.reg95 ^ cipherstate.reg126;
		cipherstate.reg126 = cipherstate.reg28 | cipherstate.reg126;
		cipherstate.reg95 = cipherstate.reg119 & ~cipherstate.reg122;
		cipherstate.reg95 = cipherstate.reg62 ^ cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg29 & cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg127 ^ cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg28 | cipherstate.reg95;
		// reg127 was read into reg95 just above and is reused for reg120 & ~reg119. reg2, reg37
		// and reg38 are derived from it before it is rebuilt again with reg121 and reg122.
		cipherstate.reg127 = cipherstate.reg120 & ~cipherstate.reg119;
		cipherstate.reg2 = cipherstate.reg121 & ~cipherstate.reg127;
		cipherstate.reg2 = cipherstate.reg119 ^ cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg122 | cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg37 ^ cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg29 & cipherstate.reg2;
		cipherstate.reg37 = cipherstate.reg121 & ~cipherstate.reg127;
		cipherstate.reg37 = cipherstate.reg37 & ~cipherstate.reg122;
		cipherstate.reg38 = cipherstate.reg127 & ~cipherstate.reg122;
		cipherstate.reg127 = cipherstate.reg121 & cipherstate.reg127;
		cipherstate.reg127 = cipherstate.reg120 ^ cipherstate.reg127;
		cipherstate.reg127 = cipherstate.reg127 & cipherstate.reg122;
		cipherstate.reg127 = cipherstate.reg29 & ~cipherstate.reg127;
		cipherstate.reg56 = cipherstate.reg120 & cipherstate.reg119;
		cipherstate.reg18 = cipherstate.reg121 & cipherstate.reg56;
		cipherstate.reg18 = cipherstate.reg119 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg18 & ~cipherstate.reg122;
		cipherstate.reg18 = cipherstate.reg62 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg29 & ~cipherstate.reg18;
		cipherstate.reg56 = cipherstate.reg56 ^ cipherstate.reg121;
		cipherstate.reg56 = cipherstate.reg56 & cipherstate.reg122;
		cipherstate.reg56 = cipherstate.reg124 ^ cipherstate.reg56;
		cipherstate.reg56 = cipherstate.reg29 & cipherstate.reg56;
		// reg124 is reused for reg120 ^ reg119 only after its incoming value was read twice above,
		// in the reg123 and reg56 chains. The steps below, from reg62 to reg111, all use this new
		// reg124.
		cipherstate.reg124 = cipherstate.reg120 ^ cipherstate.reg119;
		cipherstate.reg62 = cipherstate.reg121 & ~cipherstate.reg124;
		cipherstate.reg62 = cipherstate.reg111 ^ cipherstate.reg62;
		cipherstate.reg160 = cipherstate.reg62 ^ cipherstate.reg160;
		cipherstate.reg56 = cipherstate.reg160 ^ cipherstate.reg56;
		cipherstate.reg160 = cipherstate.reg124 ^ cipherstate.reg121;
		cipherstate.reg62 = cipherstate.reg160 ^ cipherstate.reg122;
		cipherstate.reg127 = cipherstate.reg62 ^ cipherstate.reg127;
		cipherstate.reg126 = cipherstate.reg127 ^ cipherstate.reg126;
		// reg128 takes its new value, and the next line masks reg34, which holds reg69 | reg118,
		// with ~reg128. reg126 is then reused as reg128 & reg69, after having fed reg128.
		cipherstate.reg128 = cipherstate.reg126 ^ cipherstate.reg128;
		cipherstate.reg34 = cipherstate.reg34 & ~cipherstate.reg128;
		cipherstate.reg126 = cipherstate.reg128 & cipherstate.reg69;
		cipherstate.reg125 = cipherstate.reg124 ^ cipherstate.reg125;
		cipherstate.reg37 = cipherstate.reg125 ^ cipherstate.reg37;
		cipherstate.reg18 = cipherstate.reg37 ^ cipherstate.reg18;
		cipherstate.reg95 = cipherstate.reg18 ^ cipherstate.reg95;
		cipherstate.reg129 = cipherstate.reg95 ^ cipherstate.reg129;
		// Builds pairings of the new reg129 with reg110. Worked with reg129 = 1100 and reg110 =
		// 1010: reg95 = 0110, reg18 = 1110, reg37 = 0100, reg125 = 0100, reg127 = 1000 and reg62 =
		// 0010. reg37 and reg125 start equal, and reg62 equals reg110 & ~reg129.
		cipherstate.reg95 = cipherstate.reg129 ^ cipherstate.reg110;
		cipherstate.reg18 = cipherstate.reg129 | cipherstate.reg110;
		cipherstate.reg37 = cipherstate.reg18 & ~cipherstate.reg110;
		cipherstate.reg125 = cipherstate.reg129 & ~cipherstate.reg110;
		cipherstate.reg127 = cipherstate.reg110 & cipherstate.reg129;
		cipherstate.reg62 = cipherstate.reg110 & ~cipherstate.reg127;
		cipherstate.reg111 = cipherstate.reg121 & cipherstate.reg124;
		cipherstate.reg111 = cipherstate.reg86 ^ cipherstate.reg111;
		cipherstate.reg38 = cipherstate.reg111 ^ cipherstate.reg38;
		cipherstate.reg111 = cipherstate.reg29 & cipherstate.reg38;
		cipherstate.reg111 = cipherstate.reg38 ^ cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg28 | cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg56 ^ cipherstate.reg111;
		cipherstate.reg130 = cipherstate.reg111 ^ cipherstate.reg130;
		cipherstate.reg96 = cipherstate.reg96 & ~cipherstate.reg130;
		cipherstate.reg111 = cipherstate.reg121 & ~cipherstate.reg124;
		cipherstate.reg111 = cipherstate.reg124 ^ cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg122 | cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg160 ^ cipherstate.reg111;
		cipherstate.reg2 = cipherstate.reg111 ^ cipherstate.reg2;
		cipherstate.reg123 = cipherstate.reg2 ^ cipherstate.reg123;
		// reg39 takes its XOR update last, after both earlier reads of its incoming value, in the
		// reg10 and reg43 chains.
		cipherstate.reg39 = cipherstate.reg123 ^ cipherstate.reg39;
		cipherstate.reg131 = cipherstate.reg81 & ~cipherstate.reg131;
		cipherstate.reg131 = cipherstate.reg132 ^ cipherstate.reg131;
		cipherstate.reg98 = cipherstate.reg131 ^ cipherstate.reg98;
		cipherstate.reg133 = cipherstate.reg98 ^ cipherstate.reg133;
		cipherstate.reg134 = cipherstate.reg133 | cipherstate.reg134;
		cipherstate.reg134 = cipherstate.reg135 ^ cipherstate.reg134;
		cipherstate.reg134 = cipherstate.reg74 & ~cipherstate.reg134;
		// reg135 was read into reg134 on the line above and is reused as reg24 & reg133. reg98
		// then becomes reg133 & ~reg24, since removing the bits shared with reg24 from reg133
		// leaves that difference.
		cipherstate.reg135 = cipherstate.reg24 & cipherstate.reg133;
		cipherstate.reg98 = cipherstate.reg133 & ~cipherstate.reg135;
		cipherstate.reg131 = cipherstate.reg23 | cipherstate.reg98;
		cipherstate.reg131 = cipherstate.reg135 ^ cipherstate.reg131;
		cipherstate.reg132 = cipherstate.reg22 | cipherstate.reg131;
		cipherstate.reg123 = cipherstate.reg22 | cipherstate.reg98;
		cipherstate.reg10 = cipherstate.reg98 ^ cipherstate.reg10;
		cipherstate.reg98 = cipherstate.reg98 ^ cipherstate.reg23;
		// reg2 holds reg133 ^ (reg23 | reg135) only long enough for the reg25 update. It is then
		// rebuilt as (reg23 | reg135) ^ reg135, which is reg23 & ~reg135.
		cipherstate.reg2 = cipherstate.reg23 | cipherstate.reg135;
		cipherstate.reg2 = cipherstate.reg133 ^ cipherstate.reg2;
		cipherstate.reg25 = cipherstate.reg135 ^ cipherstate.reg25;
		cipherstate.reg25 = cipherstate.reg22 | cipherstate.reg25;
		cipherstate.reg25 = cipherstate.reg2 ^ cipherstate.reg25;
		cipherstate.reg2 = cipherstate.reg23 | cipherstate.reg135;
		cipherstate.reg2 = cipherstate.reg135 ^ cipherstate.reg2;
		cipherstate.reg2 = cipherstate.reg22 | cipherstate.reg2;
		cipherstate.reg111 = cipherstate.reg23 | cipherstate.reg135;
		cipherstate.reg160 = cipherstate.reg136 & cipherstate.reg133;
		cipherstate.reg160 = cipherstate.reg137 ^ cipherstate.reg160;
		cipherstate.reg160 = cipherstate.reg74 & ~cipherstate.reg160;
		cipherstate.reg124 = cipherstate.reg133 & ~cipherstate.reg23;
		cipherstate.reg56 = cipherstate.reg22 | cipherstate.reg124;
		cipherstate.reg56 = cipherstate.reg98 ^ cipherstate.reg56;
		cipherstate.reg136 = cipherstate.reg136 & ~cipherstate.reg133;
		cipherstate.reg136 = cipherstate.reg142 ^ cipherstate.reg136;
		cipherstate.reg134 = cipherstate.reg136 ^ cipherstate.reg134;
		cipherstate.reg137 = cipherstate.reg133 | cipherstate.reg137;
		cipherstate.reg137 = cipherstate.reg138 ^ cipherstate.reg137;
		// reg138 was read for reg137 just above and is now reused. reg142, rewritten a few lines
		// on as reg24 ^ reg133, was likewise read in the reg136 and reg141 steps before that.
		cipherstate.reg138 = cipherstate.reg24 & ~cipherstate.reg133;
		cipherstate.reg139 = cipherstate.reg133 | cipherstate.reg139;
		cipherstate.reg139 = cipherstate.reg140 ^ cipherstate.reg139;
		cipherstate.reg160 = cipherstate.reg139 ^ cipherstate.reg160;
		cipherstate.reg141 = cipherstate.reg141 & cipherstate.reg133;
		cipherstate.reg141 = cipherstate.reg142 ^ cipherstate.reg141;
		cipherstate.reg142 = cipherstate.reg24 ^ cipherstate.reg133;
		cipherstate.reg111 = cipherstate.reg142 ^ cipherstate.reg111;
		cipherstate.reg111 = cipherstate.reg111 & ~cipherstate.reg22;
		cipherstate.reg139 = cipherstate.reg142 & ~cipherstate.reg23;
		cipherstate.reg136 = cipherstate.reg23 | cipherstate.reg142;
		cipherstate.reg136 = cipherstate.reg138 ^ cipherstate.reg136;
		cipherstate.reg21 = cipherstate.reg136 ^ cipherstate.reg21;
		cipherstate.reg136 = cipherstate.reg142 & ~cipherstate.reg23;
		cipherstate.reg136 = cipherstate.reg24 ^ cipherstate.reg136;
		cipherstate.reg143 = cipherstate.reg143 & ~cipherstate.reg133;
		cipherstate.reg143 = cipherstate.reg140 ^ cipherstate.reg143;
		cipherstate.reg143 = cipherstate.reg74 & cipherstate.reg143;
		cipherstate.reg143 = cipherstate.reg137 ^ cipherstate.reg143;
		cipherstate.reg137 = cipherstate.reg22 & ~cipherstate.reg143;
		cipherstate.reg137 = cipherstate.reg134 ^ cipherstate.reg137;
		// reg13 changes here. Its many earlier reads as a mask saw the incoming value, and the
		// reg123, reg12 and reg46 masks after the reg9 update use the new one.
		cipherstate.reg13 = cipherstate.reg137 ^ cipherstate.reg13;
		cipherstate.reg143 = cipherstate.reg143 & ~cipherstate.reg22;
		cipherstate.reg143 = cipherstate.reg134 ^ cipherstate.reg143;
		cipherstate.reg144 = cipherstate.reg143 ^ cipherstate.reg144;
		// reg143 and reg134 both become reg144 | reg109 after feeding reg144. reg137 becomes
		// (reg144 | reg109) ^ reg109, which is reg144 & ~reg109, and reg140 becomes reg109 ^
		// reg144.
		cipherstate.reg143 = cipherstate.reg144 | cipherstate.reg109;
		cipherstate.reg134 = cipherstate.reg144 | cipherstate.reg109;
		cipherstate.reg137 = cipherstate.reg144 | cipherstate.reg109;
		cipherstate.reg137 = cipherstate.reg109 ^ cipherstate.reg137;
		cipherstate.reg140 = cipherstate.reg109 ^ cipherstate.reg144;
		cipherstate.reg145 = cipherstate.reg145 & ~cipherstate.reg133;
		cipherstate.reg145 = cipherstate.reg146 ^ cipherstate.reg145;
		cipherstate.reg145 = cipherstate.reg74 & cipherstate.reg145;
		cipherstate.reg145 = cipherstate.reg141 ^ cipherstate.reg145;
		cipherstate.reg141 = cipherstate.reg22 | cipherstate.reg145;
		cipherstate.reg141 = cipherstate.reg160 ^ cipherstate.reg141;
		cipherstate.reg147 = cipherstate.reg141 ^ cipherstate.reg147;
		// Derives pairings of the new reg147 with reg128 and masks some of them with reg116.
		// Worked with reg147 = 1100 and reg128 = 1010: reg141 = 0010, reg146 = 1000, reg138 =
		// 1000, reg98 = 0100, reg38 = 1110, reg26 = 0110 and reg61 = 1110. reg86 and reg40 are
		// equal, and so are reg59 and reg50.
		cipherstate.reg141 = cipherstate.reg128 & ~cipherstate.reg147;
		cipherstate.reg146 = cipherstate.reg128 & ~cipherstate.reg141;
		cipherstate.reg138 = cipherstate.reg147 & cipherstate.reg128;
		cipherstate.reg98 = cipherstate.reg147 & ~cipherstate.reg128;
		cipherstate.reg38 = cipherstate.reg128 | cipherstate.reg98;
		cipherstate.reg86 = cipherstate.reg98 & cipherstate.reg116;
		cipherstate.reg40 = cipherstate.reg98 & cipherstate.reg116;
		cipherstate.reg26 = cipherstate.reg147 ^ cipherstate.reg128;
		cipherstate.reg61 = cipherstate.reg147 | cipherstate.reg128;
		cipherstate.reg59 = cipherstate.reg116 & ~cipherstate.reg61;
		cipherstate.reg50 = cipherstate.reg116 & ~cipherstate.reg61;
		cipherstate.reg33 = cipherstate.reg61 & cipherstate.reg116;
		// reg145 enters the result twice: as reg22 | reg145 for reg141 above and here as reg145 &
		// reg22, each XORed with reg160.
		cipherstate.reg145 = cipherstate.reg145 & cipherstate.reg22;
		cipherstate.reg145 = cipherstate.reg160 ^ cipherstate.reg145;
		cipherstate.reg148 = cipherstate.reg145 ^ cipherstate.reg148;
		cipherstate.reg145 = cipherstate.reg133 & ~cipherstate.reg23;
		cipherstate.reg145 = cipherstate.reg142 ^ cipherstate.reg145;
		cipherstate.reg2 = cipherstate.reg145 ^ cipherstate.reg2;
		cipherstate.reg145 = cipherstate.reg133 & ~cipherstate.reg24;
		cipherstate.reg160 = cipherstate.reg145 & ~cipherstate.reg23;
		cipherstate.reg160 = cipherstate.reg135 ^ cipherstate.reg160;
		// reg145 here is reg133 & ~reg24, so this pair yields reg145 & reg23, because a ^ (a & ~b)
		// keeps the bits of a where b is 1.
		cipherstate.reg11 = cipherstate.reg145 & ~cipherstate.reg23;
		cipherstate.reg11 = cipherstate.reg145 ^ cipherstate.reg11;
		cipherstate.reg111 = cipherstate.reg11 ^ cipherstate.reg111;
		cipherstate.reg145 = cipherstate.reg145 & ~cipherstate.reg23;
		cipherstate.reg145 = cipherstate.reg142 ^ cipherstate.reg145;
		cipherstate.reg132 = cipherstate.reg145 ^ cipherstate.reg132;
		cipherstate.reg145 = cipherstate.reg133 & ~cipherstate.reg23;
		cipherstate.reg145 = cipherstate.reg135 ^ cipherstate.reg145;
		cipherstate.reg145 = cipherstate.reg145 & ~cipherstate.reg22;
		// reg135 was read into reg160 and reg145 above and is reused as reg133 | reg24. reg124
		// below becomes (reg23 | reg135) ^ reg135, which is reg23 & ~reg133 & ~reg24.
		cipherstate.reg135 = cipherstate.reg133 | cipherstate.reg24;
		cipherstate.reg145 = cipherstate.reg135 ^ cipherstate.reg145;
		cipherstate.reg142 = cipherstate.reg135 & ~cipherstate.reg23;
		cipherstate.reg142 = cipherstate.reg135 ^ cipherstate.reg142;
		cipherstate.reg142 = cipherstate.reg22 & cipherstate.reg142;
		cipherstate.reg142 = cipherstate.reg124 ^ cipherstate.reg142;
		cipherstate.reg124 = cipherstate.reg23 | cipherstate.reg135;
		cipherstate.reg124 = cipherstate.reg135 ^ cipherstate.reg124;
		cipherstate.reg11 = cipherstate.reg22 | cipherstate.reg124;
		cipherstate.reg11 = cipherstate.reg131 ^ cipherstate.reg11;
		cipherstate.reg123 = cipherstate.reg124 ^ cipherstate.reg123;
		cipherstate.reg131 = cipherstate.reg124 & cipherstate.reg22;
		// reg135 is reg133 | reg24, so this gives reg24 & ~reg133.
		cipherstate.reg35 = cipherstate.reg135 & ~cipherstate.reg133;
		cipherstate.reg19 = cipherstate.reg35 ^ cipherstate.reg19;
		cipherstate.reg131 = cipherstate.reg35 ^ cipherstate.reg131;
		cipherstate.reg35 = cipherstate.reg22 | cipherstate.reg35;
		cipherstate.reg35 = cipherstate.reg124 ^ cipherstate.reg35;
		cipherstate.reg139 = cipherstate.reg135 ^ cipherstate.reg139;
		cipherstate.reg139 = cipherstate.reg22 | cipherstate.reg139;
		cipherstate.reg139 = cipherstate.reg10 ^ cipherstate.reg139;
		cipherstate.reg149 = cipherstate.reg81 & ~cipherstate.reg149;
		cipherstate.reg149 = cipherstate.reg150 ^ cipherstate.reg149;
		cipherstate.reg93 = cipherstate.reg149 ^ cipherstate.reg93;
		// reg76 takes its XOR update here, after its incoming value was used as a mask for reg75.
		// All pairings with reg49, reg71, reg48, reg44 and reg152 below use the new value. The
		// next two lines give reg76 | reg24.
		cipherstate.reg76 = cipherstate.reg93 ^ cipherstate.reg76;
		cipherstate.reg93 = cipherstate.reg24 & ~cipherstate.reg76;
		cipherstate.reg93 = cipherstate.reg76 ^ cipherstate.reg93;
		cipherstate.reg149 = cipherstate.reg76 & ~cipherstate.reg71;
		cipherstate.reg150 = cipherstate.reg76 ^ cipherstate.reg71;
		cipherstate.reg10 = cipherstate.reg76 & ~cipherstate.reg49;
		// reg65 holds reg71 | reg49 from much earlier. It is XORed with reg76 & ~reg49 and then
		// masked by ~reg48, so it picks up the new reg76.
		cipherstate.reg135 = cipherstate.reg10 & ~cipherstate.reg71;
		cipherstate.reg65 = cipherstate.reg10 ^ cipherstate.reg65;
		cipherstate.reg65 = cipherstate.reg48 & ~cipherstate.reg65;
		cipherstate.reg10 = cipherstate.reg76 & ~cipherstate.reg44;
		cipherstate.reg124 = cipherstate.reg71 | cipherstate.reg76;
		cipherstate.reg16 = cipherstate.reg49 & cipherstate.reg76;
		cipherstate.reg27 = cipherstate.reg16 & ~cipherstate.reg71;
		cipherstate.reg135 = cipherstate.reg16 ^ cipherstate.reg135;
		cipherstate.reg135 = cipherstate.reg48 | cipherstate.reg135;
		cipherstate.reg124 = cipherstate.reg16 ^ cipherstate.reg124;
		cipherstate.reg124 = cipherstate.reg124 ^ cipherstate.reg48;
		cipherstate.reg6 = cipherstate.reg76 & ~cipherstate.reg16;
		cipherstate.reg31 = cipherstate.reg71 | cipherstate.reg6;
		cipherstate.reg36 = cipherstate.reg31 & ~cipherstate.reg48;
		cipherstate.reg31 = cipherstate.reg31 | cipherstate.reg48;
		cipherstate.reg149 = cipherstate.reg6 ^ cipherstate.reg149;
		cipherstate.reg106 = cipherstate.reg16 & ~cipherstate.reg48;
		cipherstate.reg91 = cipherstate.reg76 & ~cipherstate.reg48;
		cipherstate.reg107 = cipherstate.reg49 & ~cipherstate.reg76;
		cipherstate.reg103 = cipherstate.reg107 & ~cipherstate.reg71;
		cipherstate.reg104 = cipherstate.reg107 & ~cipherstate.reg71;
		cipherstate.reg104 = cipherstate.reg76 ^ cipherstate.reg104;
		cipherstate.reg104 = cipherstate.reg48 & cipherstate.reg104;
		cipherstate.reg104 = cipherstate.reg6 ^ cipherstate.reg104;
		cipherstate.reg67 = cipherstate.reg107 ^ cipherstate.reg67;
		cipherstate.reg67 = cipherstate.reg67 & ~cipherstate.reg48;
		cipherstate.reg107 = cipherstate.reg49 | cipherstate.reg76;
		cipherstate.reg103 = cipherstate.reg107 ^ cipherstate.reg103;
		cipherstate.reg91 = cipherstate.reg103 ^ cipherstate.reg91;
		cipherstate.reg103 = cipherstate.reg71 | cipherstate.reg107;
		cipherstate.reg103 = cipherstate.reg16 ^ cipherstate.reg103;
		cipherstate.reg103 = cipherstate.reg103 | cipherstate.reg48;
		cipherstate.reg103 = cipherstate.reg107 ^ cipherstate.reg103;
		cipherstate.reg107 = cipherstate.reg71 | cipherstate.reg107;
		cipherstate.reg65 = cipherstate.reg107 ^ cipherstate.reg65;
		cipherstate.reg106 = cipherstate.reg107 ^ cipherstate.reg106;
		cipherstate.reg107 = cipherstate.reg107 | cipherstate.reg48;
		cipherstate.reg16 = cipherstate.reg76 & ~cipherstate.reg71;
		cipherstate.reg101 = cipherstate.reg16 & ~cipherstate.reg48;
		cipherstate.reg101 = cipherstate.reg150 ^ cipherstate.reg101;
		cipherstate.reg150 = cipherstate.reg49 ^ cipherstate.reg76;
		cipherstate.reg60 = cipherstate.reg71 | cipherstate.reg150;
		cipherstate.reg60 = cipherstate.reg60 | cipherstate.reg48;
		cipherstate.reg12 = cipherstate.reg71 | cipherstate.reg150;
		cipherstate.reg12 = cipherstate.reg76 ^ cipherstate.reg12;
		cipherstate.reg60 = cipherstate.reg12 ^ cipherstate.reg60;
		cipherstate.reg70 = cipherstate.reg150 ^ cipherstate.reg70;
		cipherstate.reg107 = cipherstate.reg70 ^ cipherstate.reg107;
		cipherstate.reg70 = cipherstate.reg150 & ~cipherstate.reg71;
		cipherstate.reg70 = cipherstate.reg48 & cipherstate.reg70;
		cipherstate.reg70 = cipherstate.reg16 ^ cipherstate.reg70;
		cipherstate.reg63 = cipherstate.reg150 ^ cipherstate.reg63;
		cipherstate.reg67 = cipherstate.reg63 ^ cipherstate.reg67;
		cipherstate.reg27 = cipherstate.reg150 ^ cipherstate.reg27;
		cipherstate.reg135 = cipherstate.reg27 ^ cipherstate.reg135;
		cipherstate.reg150 = cipherstate.reg150 ^ cipherstate.reg71;
		cipherstate.reg36 = cipherstate.reg150 ^ cipherstate.reg36;
		// The complement sits on reg81 here, unlike the selecting lines above: reg151 keeps its
		// incoming bits only where reg81 is 0. reg88 is then read one last time in complemented
		// form before it becomes reg89 ^ that result.
		cipherstate.reg151 = cipherstate.reg151 & ~cipherstate.reg81;
		cipherstate.reg151 = cipherstate.reg105 ^ cipherstate.reg151;
		cipherstate.reg88 = cipherstate.reg151 & ~cipherstate.reg88;
		cipherstate.reg88 = cipherstate.reg89 ^ cipherstate.reg88;
		// reg89 was read into the new reg88 on the line above and is now reused as reg113 & reg88.
		cipherstate.reg89 = cipherstate.reg113 & cipherstate.reg88;
		cipherstate.reg89 = cipherstate.reg83 ^ cipherstate.reg89;
		cipherstate.reg152 = cipherstate.reg89 ^ cipherstate.reg152;
		cipherstate.reg139 = cipherstate.reg152 | cipherstate.reg139;
		cipherstate.reg139 = cipherstate.reg19 ^ cipherstate.reg139;
		cipherstate.reg35 = cipherstate.reg35 & ~cipherstate.reg152;
		cipherstate.reg35 = cipherstate.reg131 ^ cipherstate.reg35;
		cipherstate.reg35 = cipherstate.reg153 & ~cipherstate.reg35;
		cipherstate.reg131 = cipherstate.reg24 & cipherstate.reg152;
		cipherstate.reg19 = cipherstate.reg131 & ~cipherstate.reg44;
		cipherstate.reg89 = cipherstate.reg152 | cipherstate.reg76;
		cipherstate.reg151 = cipherstate.reg89 | cipherstate.reg44;
		cipherstate.reg105 = cipherstate.reg89 & ~cipherstate.reg76;
		cipherstate.reg150 = cipherstate.reg24 & ~cipherstate.reg105;
		cipherstate.reg27 = cipherstate.reg24 & ~cipherstate.reg105;
		cipherstate.reg105 = cipherstate.reg24 & ~cipherstate.reg105;
		cipherstate.reg105 = cipherstate.reg76 ^ cipherstate.reg105;
		cipherstate.reg105 = cipherstate.reg105 & ~cipherstate.reg44;
		cipherstate.reg63 = cipherstate.reg24 & ~cipherstate.reg89;
		cipherstate.reg63 = cipherstate.reg44 | cipherstate.reg63;
		cipherstate.reg16 = cipherstate.reg76 & cipherstate.reg152;
		cipherstate.reg27 = cipherstate.reg16 ^ cipherstate.reg27;
		cipherstate.reg12 = cipherstate.reg27 & ~cipherstate.reg44;
		cipherstate.reg42 = cipherstate.reg76 & ~cipherstate.reg16;
		cipherstate.reg99 = cipherstate.reg24 & cipherstate.reg16;
		cipherstate.reg99 = cipherstate.reg16 ^ cipherstate.reg99;
		cipherstate.reg151 = cipherstate.reg99 ^ cipherstate.reg151;
		cipherstate.reg123 = cipherstate.reg123 & ~cipherstate.reg152;
		cipherstate.reg123 = cipherstate.reg56 ^ cipherstate.reg123;
		cipherstate.reg123 = cipherstate.reg153 & ~cipherstate.reg123;
		cipherstate.reg123 = cipherstate.reg139 ^ cipherstate.reg123;
		// reg14 changes here. Its earlier reads saw the incoming value, and the next line and the
		// masks after the reg9 update use the new one.
		cipherstate.reg14 = cipherstate.reg123 ^ cipherstate.reg14;
		cipherstate.reg123 = cipherstate.reg14 & cipherstate.reg87;
		cipherstate.reg136 = cipherstate.reg136 & ~cipherstate.reg152;
		cipherstate.reg136 = cipherstate.reg142 ^ cipherstate.reg136;
		cipherstate.reg136 = cipherstate.reg153 & ~cipherstate.reg136;
		cipherstate.reg142 = cipherstate.reg152 & ~cipherstate.reg76;
		cipherstate.reg139 = cipherstate.reg24 & cipherstate.reg142;
		cipherstate.reg139 = cipherstate.reg16 ^ cipherstate.reg139;
		cipherstate.reg19 = cipherstate.reg139 ^ cipherstate.reg19;
		cipherstate.reg19 = cipherstate.reg154 & cipherstate.reg19;
		cipherstate.reg19 = cipherstate.reg151 ^ cipherstate.reg19;
		cipherstate.reg19 = cipherstate.reg19 & ~cipherstate.reg155;
		cipherstate.reg139 = cipherstate.reg154 & cipherstate.reg139;
		cipherstate.reg151 = cipherstate.reg24 & cipherstate.reg142;
		cipherstate.reg151 = cipherstate.reg89 ^ cipherstate.reg151;
		cipherstate.reg151 = cipherstate.reg151 | cipherstate.reg44;
		cipherstate.reg151 = cipherstate.reg93 ^ cipherstate.reg151;
		cipherstate.reg151 = cipherstate.reg154 & ~cipherstate.reg151;
		cipherstate.reg160 = cipherstate.reg152 | cipherstate.reg160;
		cipherstate.reg160 = cipherstate.reg2 ^ cipherstate.reg160;
		cipherstate.reg136 = cipherstate.reg160 ^ cipherstate.reg136;
		cipherstate.reg156 = cipherstate.reg136 ^ cipherstate.reg156;
		// reg160 and reg136 both become reg109 & ~(reg129 ^ reg156). reg2 then becomes (reg156 &
		// ~reg129) ^ reg129, which is reg156 | reg129.
		cipherstate.reg136 = cipherstate.reg129 ^ cipherstate.reg156;
		cipherstate.reg160 = cipherstate.reg109 & ~cipherstate.reg136;
		cipherstate.reg136 = cipherstate.reg109 & ~cipherstate.reg136;
		cipherstate.reg2 = cipherstate.reg156 & ~cipherstate.reg129;
		cipherstate.reg2 = cipherstate.reg129 ^ cipherstate.reg2;
		cipherstate.reg93 = cipherstate.reg24 & ~cipherstate.reg152;
		cipherstate.reg93 = cipherstate.reg16 ^ cipherstate.reg93;
		cipherstate.reg12 = cipherstate.reg93 ^ cipherstate.reg12;
		cipherstate.reg12 = cipherstate.reg154 & ~cipherstate.reg12;
		cipherstate.reg93 = cipherstate.reg24 & ~cipherstate.reg152;
		cipherstate.reg93 = cipherstate.reg76 ^ cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg93 & ~cipherstate.reg44;
		cipherstate.reg93 = cipherstate.reg27 ^ cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg154 & cipherstate.reg93;
		// reg27 holds reg76 & ~reg152 for the next two products, and later it is reused as reg152
		// ^ reg76. That second value is still in reg27 when the reg150 and reg63 updates near the
		// end and the final reg27 & reg24 step read it.
		cipherstate.reg27 = cipherstate.reg76 & ~cipherstate.reg152;
		cipherstate.reg16 = cipherstate.reg24 & cipherstate.reg27;
		cipherstate.reg16 = cipherstate.reg152 ^ cipherstate.reg16;
		cipherstate.reg16 = cipherstate.reg16 | cipherstate.reg44;
		cipherstate.reg89 = cipherstate.reg27 ^ cipherstate.reg24;
		cipherstate.reg56 = cipherstate.reg44 & cipherstate.reg89;
		cipherstate.reg56 = cipherstate.reg131 ^ cipherstate.reg56;
		cipherstate.reg56 = cipherstate.reg154 & cipherstate.reg56;
		cipherstate.reg131 = cipherstate.reg89 & ~cipherstate.reg44;
		cipherstate.reg10 = cipherstate.reg89 ^ cipherstate.reg10;
		cipherstate.reg93 = cipherstate.reg10 ^ cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg93 & ~cipherstate.reg155;
		cipherstate.reg27 = cipherstate.reg24 & cipherstate.reg27;
		cipherstate.reg16 = cipherstate.reg27 ^ cipherstate.reg16;
		cipherstate.reg16 = cipherstate.reg154 & cipherstate.reg16;
		cipherstate.reg27 = cipherstate.reg152 ^ cipherstate.reg76;
		cipherstate.reg10 = cipherstate.reg24 & ~cipherstate.reg27;
		cipherstate.reg10 = cipherstate.reg142 ^ cipherstate.reg10;
		cipherstate.reg10 = cipherstate.reg44 & cipherstate.reg10;
		cipherstate.reg10 = cipherstate.reg99 ^ cipherstate.reg10;
		cipherstate.reg10 = cipherstate.reg154 & ~cipherstate.reg10;
		cipherstate.reg131 = cipherstate.reg27 ^ cipherstate.reg131;
		cipherstate.reg56 = cipherstate.reg131 ^ cipherstate.reg56;
		cipherstate.reg56 = cipherstate.reg56 | cipherstate.reg155;
		cipherstate.reg131 = cipherstate.reg27 ^ cipherstate.reg44;
		cipherstate.reg12 = cipherstate.reg131 ^ cipherstate.reg12;
		cipherstate.reg93 = cipherstate.reg12 ^ cipherstate.reg93;
		// reg9 takes its XOR update. Its reads near the top saw the incoming value, and every
		// pairing with reg20, reg84, reg87 and reg66 below uses the new one.
		cipherstate.reg9 = cipherstate.reg93 ^ cipherstate.reg9;
		cipherstate.reg93 = cipherstate.reg9 | cipherstate.reg20;
		cipherstate.reg93 = cipherstate.reg93 & ~cipherstate.reg14;
		cipherstate.reg12 = cipherstate.reg20 & ~cipherstate.reg9;
		cipherstate.reg123 = cipherstate.reg12 ^ cipherstate.reg123;
		cipherstate.reg123 = cipherstate.reg13 & ~cipherstate.reg123;
		cipherstate.reg12 = cipherstate.reg9 | cipherstate.reg20;
		cipherstate.reg12 = cipherstate.reg87 ^ cipherstate.reg12;
		cipherstate.reg131 = cipherstate.reg12 & cipherstate.reg14;
		cipherstate.reg12 = cipherstate.reg12 & cipherstate.reg14;
		cipherstate.reg99 = cipherstate.reg9 | cipherstate.reg20;
		cipherstate.reg99 = cipherstate.reg51 ^ cipherstate.reg99;
		cipherstate.reg142 = cipherstate.reg14 & ~cipherstate.reg99;
		cipherstate.reg41 = cipherstate.reg9 | cipherstate.reg41;
		cipherstate.reg41 = cipherstate.reg20 ^ cipherstate.reg41;
		cipherstate.reg92 = cipherstate.reg84 & ~cipherstate.reg9;
		// reg84 ^ (reg84 & ~reg9) equals reg84 & reg9. Both reg1 and reg90 start from it, with
		// ~reg20 and ~reg130 as their masks.
		cipherstate.reg92 = cipherstate.reg84 ^ cipherstate.reg92;
		cipherstate.reg1 = cipherstate.reg92 & ~cipherstate.reg20;
		cipherstate.reg90 = cipherstate.reg92 & ~cipherstate.reg130;
		cipherstate.reg82 = cipherstate.reg87 & ~cipherstate.reg9;
		cipherstate.reg82 = cipherstate.reg66 ^ cipherstate.reg82;
		cipherstate.reg12 = cipherstate.reg82 ^ cipherstate.reg12;
		cipherstate.reg12 = cipherstate.reg13 & ~cipherstate.reg12;
		// (reg9 | reg84) ^ reg84 equals reg9 & ~reg84. reg94 and reg82 then both hold that value
		// masked by reg20.
		cipherstate.reg82 = cipherstate.reg9 | cipherstate.reg84;
		cipherstate.reg82 = cipherstate.reg84 ^ cipherstate.reg82;
		cipherstate.reg94 = cipherstate.reg82 & cipherstate.reg20;
		cipherstate.reg82 = cipherstate.reg82 & cipherstate.reg20;
		cipherstate.reg46 = cipherstate.reg9 | cipherstate.reg17;
		cipherstate.reg78 = cipherstate.reg14 | cipherstate.reg46;
		cipherstate.reg78 = cipherstate.reg99 ^ cipherstate.reg78;
		cipherstate.reg123 = cipherstate.reg78 ^ cipherstate.reg123;
		cipherstate.reg131 = cipherstate.reg46 ^ cipherstate.reg131;
		cipherstate.reg131 = cipherstate.reg13 & ~cipherstate.reg131;
		cipherstate.reg17 = cipherstate.reg9 | cipherstate.reg17;
		cipherstate.reg17 = cipherstate.reg87 ^ cipherstate.reg17;
		cipherstate.reg142 = cipherstate.reg17 ^ cipherstate.reg142;
		cipherstate.reg46 = cipherstate.reg20 & ~cipherstate.reg9;
		cipherstate.reg46 = cipherstate.reg112 ^ cipherstate.reg46;
		cipherstate.reg46 = cipherstate.reg46 & ~cipherstate.reg14;
		cipherstate.reg46 = cipherstate.reg17 ^ cipherstate.reg46;
		cipherstate.reg46 = cipherstate.reg13 & cipherstate.reg46;
		// reg85 & ~reg9 is computed here, again into reg93 a few lines on, and into reg85 itself
		// later. reg85 is not written in between, so all three start from the same value.
		cipherstate.reg78 = cipherstate.reg85 & ~cipherstate.reg9;
		cipherstate.reg78 = cipherstate.reg8 ^ cipherstate.reg78;
		cipherstate.reg93 = cipherstate.reg78 ^ cipherstate.reg93;
		cipherstate.reg12 = cipherstate.reg93 ^ cipherstate.reg12;
		cipherstate.reg93 = cipherstate.reg85 & ~cipherstate.reg9;
		cipherstate.reg99 = cipherstate.reg9 | cipherstate.reg84;
		cipherstate.reg99 = cipherstate.reg20 & ~cipherstate.reg99;
		cipherstate.reg99 = cipherstate.reg130 | cipherstate.reg99;
		cipherstate.reg80 = cipherstate.reg9 | cipherstate.reg87;
		cipherstate.reg79 = cipherstate.reg9 | cipherstate.reg66;
		cipherstate.reg79 = cipherstate.reg51 ^ cipherstate.reg79;
		cipherstate.reg79 = cipherstate.reg14 & ~cipherstate.reg79;
		cipherstate.reg79 = cipherstate.reg80 ^ cipherstate.reg79;
		cipherstate.reg46 = cipherstate.reg79 ^ cipherstate.reg46;
		cipherstate.reg87 = cipherstate.reg87 ^ cipherstate.reg9;
		cipherstate.reg87 = cipherstate.reg87 & cipherstate.reg14;
		// (reg9 | reg66) ^ reg66 gives reg9 & ~reg66. Worked: reg9 = 1100 and reg66 = 0100 give
		// 1100 ^ 0100 = 1000.
		cipherstate.reg79 = cipherstate.reg9 | cipherstate.reg66;
		cipherstate.reg79 = cipherstate.reg66 ^ cipherstate.reg79;
		cipherstate.reg87 = cipherstate.reg79 ^ cipherstate.reg87;
		cipherstate.reg87 = cipherstate.reg13 & cipherstate.reg87;
		cipherstate.reg80 = cipherstate.reg79 & ~cipherstate.reg14;
		cipherstate.reg80 = cipherstate.reg17 ^ cipherstate.reg80;
		cipherstate.reg131 = cipherstate.reg80 ^ cipherstate.reg131;
		cipherstate.reg85 = cipherstate.reg85 & ~cipherstate.reg9;
		cipherstate.reg85 = cipherstate.reg51 ^ cipherstate.reg85;
		cipherstate.reg51 = cipherstate.reg14 & ~cipherstate.reg85;
		cipherstate.reg51 = cipherstate.reg41 ^ cipherstate.reg51;
		cipherstate.reg41 = cipherstate.reg9 | cipherstate.reg8;
		cipherstate.reg41 = cipherstate.reg14 & ~cipherstate.reg41;
		cipherstate.reg41 = cipherstate.reg78 ^ cipherstate.reg41;
		cipherstate.reg87 = cipherstate.reg41 ^ cipherstate.reg87;
		cipherstate.reg41 = cipherstate.reg9 | cipherstate.reg84;
		cipherstate.reg78 = cipherstate.reg14 & ~cipherstate.reg9;
		cipherstate.reg78 = cipherstate.reg93 ^ cipherstate.reg78;
		cipherstate.reg78 = cipherstate.reg13 & ~cipherstate.reg78;
		cipherstate.reg78 = cipherstate.reg51 ^ cipherstate.reg78;
		cipherstate.reg51 = cipherstate.reg84 ^ cipherstate.reg9;
		cipherstate.reg1 = cipherstate.reg51 ^ cipherstate.reg1;
		cipherstate.reg1 = cipherstate.reg130 | cipherstate.reg1;
		cipherstate.reg66 = cipherstate.reg66 ^ cipherstate.reg9;
		cipherstate.reg66 = cipherstate.reg66 & cipherstate.reg14;
		cipherstate.reg66 = cipherstate.reg79 ^ cipherstate.reg66;
		cipherstate.reg66 = cipherstate.reg13 & ~cipherstate.reg66;
		cipherstate.reg66 = cipherstate.reg142 ^ cipherstate.reg66;
		cipherstate.reg142 = cipherstate.reg112 ^ cipherstate.reg9;
		cipherstate.reg142 = cipherstate.reg14 & ~cipherstate.reg142;
		cipherstate.reg142 = cipherstate.reg85 ^ cipherstate.reg142;
		cipherstate.reg142 = cipherstate.reg13 & cipherstate.reg142;
		cipherstate.reg112 = cipherstate.reg112 & ~cipherstate.reg9;
		cipherstate.reg112 = cipherstate.reg20 ^ cipherstate.reg112;
		cipherstate.reg112 = cipherstate.reg14 & ~cipherstate.reg112;
		cipherstate.reg142 = cipherstate.reg112 ^ cipherstate.reg142;
		cipherstate.reg112 = cipherstate.reg84 & ~cipherstate.reg9;
		cipherstate.reg112 = cipherstate.reg20 | cipherstate.reg112;
		cipherstate.reg112 = cipherstate.reg51 ^ cipherstate.reg112;
		cipherstate.reg112 = cipherstate.reg130 | cipherstate.reg112;
		cipherstate.reg150 = cipherstate.reg27 ^ cipherstate.reg150;
		cipherstate.reg63 = cipherstate.reg150 ^ cipherstate.reg63;
		cipherstate.reg151 = cipherstate.reg63 ^ cipherstate.reg151;
		cipherstate.reg63 = cipherstate.reg44 & cipherstate.reg27;
		cipherstate.reg63 = cipherstate.reg89 ^ cipherstate.reg63;
		cipherstate.reg16 = cipherstate.reg63 ^ cipherstate.reg16;
		cipherstate.reg56 = cipherstate.reg16 ^ cipherstate.reg56;
		cipherstate.reg157 = cipherstate.reg56 ^ cipherstate.reg157;
		// reg157 changed just above. reg18 still holds reg129 | reg110 here, so reg56 and reg16
		// both start as (reg129 | reg110) & ~reg157, and only reg16 is then XORed with reg37.
		cipherstate.reg56 = cipherstate.reg18 & ~cipherstate.reg157;
		cipherstate.reg16 = cipherstate.reg18 & ~cipherstate.reg157;
		cipherstate.reg16 = cipherstate.reg37 ^ cipherstate.reg16;
		cipherstate.reg63 = cipherstate.reg5 & cipherstate.reg16;
		cipherstate.reg89 = cipherstate.reg127 & ~cipherstate.reg157;
		cipherstate.reg89 = cipherstate.reg5 & cipherstate.reg89;
		cipherstate.reg150 = cipherstate.reg125 & ~cipherstate.reg157;
		cipherstate.reg150 = cipherstate.reg62 ^ cipherstate.reg150;
		cipherstate.reg150 = cipherstate.reg147 & ~cipherstate.reg150;
		cipherstate.reg85 = cipherstate.reg157 | cipherstate.reg129;
		cipherstate.reg85 = cipherstate.reg110 ^ cipherstate.reg85;
		cipherstate.reg85 = cipherstate.reg5 & cipherstate.reg85;
		// reg129 & ~reg157 is recomputed into reg79, reg93, reg80, reg75 and reg62 in turn,
		// because each copy is changed by a different XOR before the next one is needed.
		cipherstate.reg79 = cipherstate.reg129 & ~cipherstate.reg157;
		cipherstate.reg79 = cipherstate.reg110 ^ cipherstate.reg79;
		cipherstate.reg93 = cipherstate.reg129 & ~cipherstate.reg157;
		cipherstate.reg93 = cipherstate.reg18 ^ cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg5 & cipherstate.reg93;
		cipherstate.reg80 = cipherstate.reg129 & ~cipherstate.reg157;
		cipherstate.reg80 = cipherstate.reg37 ^ cipherstate.reg80;
		cipherstate.reg93 = cipherstate.reg80 ^ cipherstate.reg93;
		cipherstate.reg93 = cipherstate.reg147 & ~cipherstate.reg93;
		cipherstate.reg80 = cipherstate.reg157 | cipherstate.reg127;
		cipherstate.reg17 = cipherstate.reg5 & ~cipherstate.reg80;
		cipherstate.reg75 = cipherstate.reg125 ^ cipherstate.reg157;
		cipherstate.reg89 = cipherstate.reg75 ^ cipherstate.reg89;
		cipherstate.reg75 = cipherstate.reg18 & ~cipherstate.reg157;
		cipherstate.reg75 = cipherstate.reg129 ^ cipherstate.reg75;
		cipherstate.reg75 = cipherstate.reg75 | cipherstate.reg5;
		cipherstate.reg75 = cipherstate.reg79 ^ cipherstate.reg75;
		cipherstate.reg77 = cipherstate.reg95 ^ cipherstate.reg157;
		cipherstate.reg77 = cipherstate.reg5 & cipherstate.reg77;
		cipherstate.reg77 = cipherstate.reg56 ^ cipherstate.reg77;
		cipherstate.reg77 = cipherstate.reg147 & ~cipherstate.reg77;
		cipherstate.reg77 = cipherstate.reg75 ^ cipherstate.reg77;
		cipherstate.reg75 = cipherstate.reg157 | cipherstate.reg95;
		cipherstate.reg75 = cipherstate.reg5 & cipherstate.reg75;
		cipherstate.reg75 = cipherstate.reg16 ^ cipherstate.reg75;
		cipherstate.reg150 = cipherstate.reg75 ^ cipherstate.reg150;
		cipherstate.reg75 = cipherstate.reg129 & ~cipherstate.reg157;
		cipherstate.reg75 = cipherstate.reg95 ^ cipherstate.reg75;
		cipherstate.reg75 = cipherstate.reg5 & ~cipherstate.reg75;
		cipherstate.reg125 = cipherstate.reg125 & ~cipherstate.reg157;
		cipherstate.reg125 = cipherstate.reg18 ^ cipherstate.reg125;
		cipherstate.reg18 = cipherstate.reg157 | cipherstate.reg129;
		cipherstate.reg18 = cipherstate.reg127 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg18 | cipherstate.reg5;
		cipherstate.reg18 = cipherstate.reg80 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg147 & cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg89 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg117 & ~cipherstate.reg18;
		cipherstate.reg37 = cipherstate.reg157 | cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg127 ^ cipherstate.reg37;
		cipherstate.reg63 = cipherstate.reg37 ^ cipherstate.reg63;
		cipherstate.reg37 = cipherstate.reg62 ^ cipherstate.reg157;
		cipherstate.reg89 = cipherstate.reg5 & cipherstate.reg37;
		cipherstate.reg89 = cipherstate.reg79 ^ cipherstate.reg89;
		cipherstate.reg79 = cipherstate.reg37 ^ cipherstate.reg5;
		cipherstate.reg93 = cipherstate.reg79 ^ cipherstate.reg93;
		cipherstate.reg18 = cipherstate.reg93 ^ cipherstate.reg18;
		cipherstate.reg18 = cipherstate.reg18 ^ cipherstate.reg154;
		cipherstate.reg37 = cipherstate.reg5 & ~cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg125 ^ cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg147 & cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg62 ^ cipherstate.reg37;
		cipherstate.reg37 = cipherstate.reg117 & ~cipherstate.reg37;
		// reg129 ^ (reg129 & ~reg157) equals reg129 & reg157, which is then XORed into reg75.
		cipherstate.reg62 = cipherstate.reg129 & ~cipherstate.reg157;
		cipherstate.reg62 = cipherstate.reg129 ^ cipherstate.reg62;
		cipherstate.reg75 = cipherstate.reg62 ^ cipherstate.reg75;
		cipherstate.reg75 = cipherstate.reg147 & ~cipherstate.reg75;
		cipherstate.reg75 = cipherstate.reg63 ^ cipherstate.reg75;
		cipherstate.reg37 = cipherstate.reg75 ^ cipherstate.reg37;
		// reg115 takes its XOR update after its incoming value was used as an OR or AND-NOT mask
		// four times in the reg66, reg18, reg96 and reg5 chains.
		cipherstate.reg115 = cipherstate.reg37 ^ cipherstate.reg115;
		cipherstate.reg37 = cipherstate.reg157 | cipherstate.reg110;
		cipherstate.reg37 = cipherstate.reg127 ^ cipherstate.reg37;
		cipherstate.reg85 = cipherstate.reg37 ^ cipherstate.reg85;
		cipherstate.reg85 = cipherstate.reg147 & ~cipherstate.reg85;
		cipherstate.reg85 = cipherstate.reg89 ^ cipherstate.reg85;
		cipherstate.reg85 = cipherstate.reg85 & cipherstate.reg117;
		cipherstate.reg85 = cipherstate.reg77 ^ cipherstate.reg85;
		// reg29 takes its update last among its uses; every AND with reg29 above read the incoming
		// value.
		cipherstate.reg29 = cipherstate.reg85 ^ cipherstate.reg29;
		cipherstate.reg85 = cipherstate.reg157 | cipherstate.reg129;
		cipherstate.reg17 = cipherstate.reg85 ^ cipherstate.reg17;
		// reg95 still holds reg129 ^ reg110, and it is masked by ~reg157 and then by reg147 before
		// reg17 and reg150 are folded in.
		cipherstate.reg95 = cipherstate.reg95 & ~cipherstate.reg157;
		cipherstate.reg95 = cipherstate.reg147 & cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg17 ^ cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg117 & cipherstate.reg95;
		cipherstate.reg95 = cipherstate.reg150 ^ cipherstate.reg95;
		cipherstate.reg158 = cipherstate.reg95 ^ cipherstate.reg158;
		// reg27 holds reg152 ^ reg76 here, so this gives reg24 & (reg152 ^ reg76), which is then
		// XORed with reg42.
		cipherstate.reg27 = cipherstate.reg24 & cipherstate.reg27;
		cipherstate.reg27 = cipherstate.reg42 ^ cipherstate.reg27;
		cipherstate.reg139 = cipherstate.reg27 ^ cipherstate.reg139;
		cipherstate.reg139 = cipherstate.reg155 | cipherstate.reg139;
		cipherstate.reg139 = cipherstate.reg151 ^ cipherstate.reg139;
		// Last, reg159 absorbs the reg139 chain, and three pairings of it with reg144 and reg109
		// are left in the state. Worked with reg144 = 1100, reg159 = 1010 and reg109 = 0001:
		// reg139 = 1011, reg151 = 1111 ^ 0001 = 1110, reg27 = 1110 ^ 1010 = 0100 and reg42 = 0010.
		// reg151 equals (reg144 | reg159) & ~reg109.
		cipherstate.reg159 = cipherstate.reg139 ^ cipherstate.reg159;
		cipherstate.reg139 = cipherstate.reg159 | cipherstate.reg109;
		cipherstate.reg151 = cipherstate.reg144 | cipherstate.reg139;
		cipherstate.reg151 = cipherstate.reg109 ^ cipherstate.reg151;
		cipherstate.reg27 = cipherstate.reg144 | cipherstate.reg159;
		cipherstate.reg27 = cipherstate.reg159 ^ cipherstate.reg27;
		cipherstate.reg42 = cipherstate.reg159 & ~cipherstate.reg144;
	}
}
