/*
 * Plain container of several hundred mutable 64-bit words, declared as package-private long fields
 * with no constructor and no methods. Every word starts at zero, as Java defaults long fields, and
 * any class in package unnamed reads and writes them directly by name. No field is static, so each
 * instance carries its own full set of words, and nothing here synchronizes access to them.
 */
package unnamed;

/**
 * The words the Bitslice transforms read and rewrite in place.
 */
final class CipherState {
	/**
	 * Many names differ only by letter case, so A and a, or aA and aa, are distinct fields; a
	 * rename that folds case would make two declarations collide.
	 */
	long A, a, aA, aa, aB, ab, aC, ac, aD, ad, aE, ae, aF, af, ag, aH, ah, aI, ai, aJ, aj, aK, ak;
	long aL, al, aM, am, aN, an, aO, ao, aP, ap, aQ, aq, aR, ar, aS, as, aT, at, aU, au, aV, av, aW;
	long aw, aX, ax, aY, ay, aZ, az, B, b, bA, ba, bB, bb, bC, bc, bD, bd, bE, be, bf, bG, bg, bH;
	long bh, bI, bi, bJ, bj, bK, bk, bL, bl, bM, bm, bN, bn, bO, bo, bP, bp, bQ, bq, bR, br, bS, bs;
	long bT, bU, bu, bV, bv, bW, bw, bX, bx, bY, by, bZ, bz, c, cA, ca, cB, cb, cC, cc, cD, cd, cE;
	long ce, cF, cf, cG, cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy;
	/**
	 * The field-prefixed names follow letter order ignoring case, with the upper-case form first,
	 * so fieldAA precedes fieldAa, which precedes fieldAB.
	 */
	long cz, D, d, E, e, F, fieldA, fieldAA, fieldAa, fieldAB, fieldAb, fieldAC, fieldAc, fieldAD;
	long fieldAd, fieldAE, fieldAe, fieldAf, fieldAg, fieldAH, fieldAh, fieldAI, fieldAi, fieldAJ;
	long fieldAj, fieldAK, fieldAk, fieldAL, fieldAl, fieldAm, fieldAN, fieldAn, fieldAO, fieldAo;
	long fieldAP, fieldAp, fieldAQ, fieldAq, fieldAR, fieldAr, fieldAS, fieldAs, fieldAT, fieldAt;
	long fieldAU, fieldAu, fieldAV, fieldAv, fieldAW, fieldAw, fieldAX, fieldAx, fieldAY, fieldAy;
	long fieldAZ, fieldAz, fieldB, fieldBA, fieldBa, fieldBB, fieldBb, fieldBC, fieldBc, fieldBD;
	long fieldBd, fieldBE, fieldBe, fieldBF, fieldBG, fieldBg, fieldBH, fieldBh, fieldBI, fieldBi;
	long fieldBJ, fieldBj, fieldBK, fieldBk, fieldBL, fieldBl, fieldBM, fieldBm, fieldBN, fieldBO;
	long fieldBo, fieldBP, fieldBp, fieldBQ, fieldBq, fieldBR, fieldBr, fieldBs, fieldBT, fieldBt;
	long fieldBU, fieldBu, fieldBV, fieldBv, fieldBW, fieldBw, fieldBX, fieldBx, fieldBY, fieldBy;
	long fieldBZ, fieldBz, fieldC, fieldCb, fieldCc, fieldCd, fieldCe, fieldCf, fieldCg, fieldCh;
	long fieldCi, fieldD, fieldE, fieldF, fieldG, fieldH, fieldI, fieldJ, fieldK, fieldL;
	/**
	 * The fieldLower names are a set of their own, separate from the fieldX names ending in the
	 * same letter, so fieldLowerA and fieldA are two different words.
	 */
	long fieldLowerA, fieldLowerB, fieldLowerC, fieldLowerD, fieldLowerE, fieldLowerF, fieldLowerG;
	long fieldLowerH, fieldLowerI, fieldLowerJ, fieldLowerK, fieldLowerL, fieldLowerM, fieldLowerN;
	long fieldLowerO, fieldLowerP, fieldLowerQ, fieldLowerR, fieldLowerS, fieldLowerT, fieldLowerU;
	long fieldLowerW, fieldLowerX, fieldLowerZ, fieldM, fieldN, fieldO, fieldP, fieldR, fieldT;
	long fieldU, fieldV, fieldW, fieldX, fieldY, fieldZ, G, g, H, h, I, i, J, j, K, k, L, l, M, m;
	/**
	 * The reg words run from reg1 to reg160 with no reg0, listed in text order rather than numeric
	 * order, so reg100 to reg109 sit right after reg10 and reg2 appears only after reg19.
	 */
	long N, n, O, o, P, p, Q, q, R, r, reg1, reg10, reg100, reg101, reg102, reg103, reg104, reg105;
	long reg106, reg107, reg108, reg109, reg11, reg110, reg111, reg112, reg113, reg114, reg115;
	long reg116, reg117, reg118, reg119, reg12, reg120, reg121, reg122, reg123, reg124, reg125;
	long reg126, reg127, reg128, reg129, reg13, reg130, reg131, reg132, reg133, reg134, reg135;
	long reg136, reg137, reg138, reg139, reg14, reg140, reg141, reg142, reg143, reg144, reg145;
	long reg146, reg147, reg148, reg149, reg15, reg150, reg151, reg152, reg153, reg154, reg155;
	long reg156, reg157, reg158, reg159, reg16, reg160, reg17, reg18, reg19, reg2, reg20, reg21;
	long reg22, reg23, reg24, reg25, reg26, reg27, reg28, reg29, reg3, reg30, reg31, reg32, reg33;
	long reg34, reg35, reg36, reg37, reg38, reg39, reg4, reg40, reg41, reg42, reg43, reg44, reg45;
	long reg46, reg47, reg48, reg49, reg5, reg50, reg51, reg52, reg53, reg54, reg55, reg56, reg57;
	long reg58, reg59, reg6, reg60, reg61, reg62, reg63, reg64, reg65, reg66, reg67, reg68, reg69;
	long reg7, reg70, reg71, reg72, reg73, reg74, reg75, reg76, reg77, reg78, reg79, reg8, reg80;
	long reg81, reg82, reg83, reg84, reg85, reg86, reg87, reg88, reg89, reg9, reg90, reg91, reg92;
	/**
	 * The w words run from w0 to w153 in the same text order, so w100 follows w10 and w2 comes
	 * after w19; the single-letter names around them are separate fields.
	 */
	long reg93, reg94, reg95, reg96, reg97, reg98, reg99, S, s, T, t, U, V, v, W, w, w0, w1, w10;
	long w100, w101, w102, w103, w104, w105, w106, w107, w108, w109, w11, w110, w111, w112, w113;
	long w114, w115, w116, w117, w118, w119, w12, w120, w121, w122, w123, w124, w125, w126, w127;
	long w128, w129, w13, w130, w131, w132, w133, w134, w135, w136, w137, w138, w139, w14, w140;
	long w141, w142, w143, w144, w145, w146, w147, w148, w149, w15, w150, w151, w152, w153, w16;
	long w17, w18, w19, w2, w20, w21, w22, w23, w24, w25, w26, w27, w28, w29, w3, w30, w31, w32;
	long w33, w34, w35, w36, w37, w38, w39, w4, w40, w41, w42, w43, w44, w45, w46, w47, w48, w49;
	long w5, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59, w6, w60, w61, w62, w63, w64, w65;
	long w66, w67, w68, w69, w7, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79, w8, w80, w81;
	long w82, w83, w84, w85, w86, w87, w88, w89, w9, w90, w91, w92, w93, w94, w95, w96, w97, w98;
	long w99, x, Y, y, Z, z;
}
