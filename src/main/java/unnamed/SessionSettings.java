/*
 * Holds one set of session settings as plain mutable state: ten text fields, three integer fields
 * with sentinel defaults, eighty-four numbered double metrics and an active flag. Every method
 * reads or writes exactly one field, with no validation, conversion or side effect. Calls can
 * therefore come in any order, and a write is seen by the next read of the same field. Values that
 * were never set read back as their declared defaults, and callers have to tell these apart from
 * real data themselves.
 */
package unnamed;

public class SessionSettings {
    /**
     * All ten text fields start as null and stay null until their setter is called, so code that
     * formats or compares them must allow for null. Setters store the reference as given; because
     * String is immutable, the stored text cannot change afterwards.
     */
    private String label, unit, code, sourceName, region, owner, category, note, title, description;

    /**
     * Slot and rank start at -1 and count at 0, and the getters return these until a setter runs.
     * The -1 only means "not assigned" by convention: a later setSlot(-1) or setRank(-1) reads
     * back exactly like never having set it.
     */
    private int slot = -1, rank = -1, count = 0;

    /**
     * The explicit 0 matches Java's own default for double, so getMetricNN() returning 0.0 cannot
     * show whether the metric was set to zero or never set. Values pass through unchecked, so NaN,
     * infinities and negatives are stored and returned unchanged.
     */
    private double metric01 = 0, metric02 = 0, metric03 = 0, metric04 = 0,
            metric05 = 0, metric06 = 0, metric07 = 0, metric08 = 0, metric09 = 0, metric10 = 0,
            metric11 = 0, metric12 = 0, metric13 = 0, metric14 = 0, metric15 = 0, metric16 = 0, metric17 = 0, metric18 = 0, metric19 = 0, metric20 = 0,
            metric21 = 0, metric22 = 0, metric23 = 0, metric24 = 0, metric25 = 0, metric26 = 0, metric27 = 0, metric28 = 0, metric29 = 0, metric30 = 0,
            metric31 = 0, metric32 = 0, metric33 = 0, metric34 = 0, metric35 = 0, metric36 = 0, metric37 = 0, metric38 = 0, metric39 = 0, metric40 = 0,
            metric41 = 0, metric42 = 0, metric43 = 0, metric44 = 0, metric45 = 0, metric46 = 0, metric47 = 0, metric48 = 0, metric49 = 0, metric50 = 0,
            metric51 = 0, metric52 = 0, metric53 = 0, metric54 = 0, metric55 = 0, metric56 = 0, metric57 = 0, metric58 = 0, metric59 = 0, metric60 = 0, metric61 = 0,
            metric62 = 0, metric63 = 0, metric64 = 0, metric65 = 0, metric66 = 0, metric67 = 0, metric68 = 0, metric69 = 0, metric70 = 0, metric71 = 0,
            metric72 = 0, metric73 = 0, metric74 = 0, metric75 = 0, metric76 = 0, metric77 = 0, metric78 = 0, metric79 = 0, metric80 = 0,
            metric81 = 0, metric82 = 0, metric83 = 0, metric84 = 0;

    /**
     * Starts false, so isActive reports false on a fresh object until setActive(true) is called.
     */
    private boolean active = false;

    /**
     * Metric getters return the field exactly as stored, with no rounding, scaling or unit change.
     * This one yields whatever setMetric20 last wrote, or 0.0 if it was never called.
     */
    public double getMetric20() {
        return metric20;
    }

    /**
     * Each metric setter overwrites only its own numbered field and never touches a neighbour. A
     * caller filling many metrics must call each setter in turn, and the order among them does not
     * matter.
     */
    public void setMetric03(double metric03) {
        this.metric03 = metric03;
    }

    public double getMetric21() {
        return metric21;
    }

    public void setMetric27(double metric27) {
        this.metric27 = metric27;
    }

    public double getMetric22() {
        return metric22;
    }

    public void setMetric28(double metric28) {
        this.metric28 = metric28;
    }

    public double getMetric23() {
        return metric23;
    }

    public void setMetric30(double metric30) {
        this.metric30 = metric30;
    }

    public double getMetric24() {
        return metric24;
    }

    public void setMetric31(double metric31) {
        this.metric31 = metric31;
    }

    public double getMetric25() {
        return metric25;
    }

    public void setMetric32(double metric32) {
        this.metric32 = metric32;
    }

    public double getMetric26() {
        return metric26;
    }

    public void setMetric33(double metric33) {
        this.metric33 = metric33;
    }

    public double getMetric27() {
        return metric27;
    }

    public void setMetric34(double metric34) {
        this.metric34 = metric34;
    }

    public double getMetric28() {
        return metric28;
    }

    public void setMetric35(double metric35) {
        this.metric35 = metric35;
    }

    /**
     * Only setCount changes this value. It is not kept in step with how many metrics or text
     * fields hold data, so it stays 0 however many other setters run.
     */
    public int getCount() {
        return count;
    }

    public void setMetric36(double metric36) {
        this.metric36 = metric36;
    }

    /**
     * Returns null until setLabel is called, and afterwards the exact reference passed in.
     */
    public String getLabel() {
        return label;
    }

    public void setMetric37(double metric37) {
        this.metric37 = metric37;
    }

    public String getUnit() {
        return unit;
    }

    public void setMetric38(double metric38) {
        this.metric38 = metric38;
    }

    public double getMetric30() {
        return metric30;
    }

    public void setMetric39(double metric39) {
        this.metric39 = metric39;
    }

    public double getMetric31() {
        return metric31;
    }

    public void setMetric40(double metric40) {
        this.metric40 = metric40;
    }

    public double getMetric32() {
        return metric32;
    }

    public void setMetric41(double metric41) {
        this.metric41 = metric41;
    }

    public double getMetric33() {
        return metric33;
    }

    public void setMetric42(double metric42) {
        this.metric42 = metric42;
    }

    public double getMetric34() {
        return metric34;
    }

    public void setMetric43(double metric43) {
        this.metric43 = metric43;
    }

    public double getMetric35() {
        return metric35;
    }

    public void setMetric44(double metric44) {
        this.metric44 = metric44;
    }

    public double getMetric36() {
        return metric36;
    }

    public void setMetric45(double metric45) {
        this.metric45 = metric45;
    }

    public double getMetric37() {
        return metric37;
    }

    public void setMetric46(double metric46) {
        this.metric46 = metric46;
    }

    public double getMetric38() {
        return metric38;
    }

    public void setMetric47(double metric47) {
        this.metric47 = metric47;
    }

    public double getMetric39() {
        return metric39;
    }

    public void setMetric48(double metric48) {
        this.metric48 = metric48;
    }

    public double getMetric40() {
        return metric40;
    }

    public void setMetric49(double metric49) {
        this.metric49 = metric49;
    }

    public double getMetric41() {
        return metric41;
    }

    public void setMetric50(double metric50) {
        this.metric50 = metric50;
    }

    public double getMetric42() {
        return metric42;
    }

    public void setMetric51(double metric51) {
        this.metric51 = metric51;
    }

    public double getMetric43() {
        return metric43;
    }

    public void setMetric52(double metric52) {
        this.metric52 = metric52;
    }

    /**
     * Reads back the last value given to setMetric75 below. For example, setMetric75(1.25)
     * followed by getMetric75() yields 1.25.
     */
    public double getMetric75() {
        return metric75;
    }

    public void setMetric75(double metric75) {
        this.metric75 = metric75;
    }

    /**
     * No range check is done, so whatever int the caller passes comes straight back from getRank,
     * including negatives.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Replaces any earlier title. Passing null returns title to its initial unset state.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the flag read by isActive. Calling it twice with the same value has no further
     * effect.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns 0.0 until setMetric66 is called. The accessor pairs for metrics 66 to 74 read and
     * write the same fields, so a value set through one is seen through the other.
     */
    public double getMetric66() {
        return metric66;
    }

    public double getMetric67() {
        return metric67;
    }

    public double getMetric68() {
        return metric68;
    }

    public double getMetric69() {
        return metric69;
    }

    public double getMetric70() {
        return metric70;
    }

    public double getMetric71() {
        return metric71;
    }

    public double getMetric72() {
        return metric72;
    }

    public double getMetric73() {
        return metric73;
    }

    public double getMetric74() {
        return metric74;
    }

    public double getMetric44() {
        return metric44;
    }

    public void setMetric53(double metric53) {
        this.metric53 = metric53;
    }

    public double getMetric45() {
        return metric45;
    }

    public void setMetric54(double metric54) {
        this.metric54 = metric54;
    }

    public double getMetric46() {
        return metric46;
    }

    public void setMetric55(double metric55) {
        this.metric55 = metric55;
    }

    public double getMetric47() {
        return metric47;
    }

    public void setMetric56(double metric56) {
        this.metric56 = metric56;
    }

    /**
     * Returns the reference last passed to setSourceName, which may itself be null.
     */
    public String getSourceName() {
        return sourceName;
    }

    public void setMetric57(double metric57) {
        this.metric57 = metric57;
    }

    public String getRegion() {
        return region;
    }

    public void setMetric58(double metric58) {
        this.metric58 = metric58;
    }

    public double getMetric48() {
        return metric48;
    }

    public void setMetric59(double metric59) {
        this.metric59 = metric59;
    }

    public double getMetric49() {
        return metric49;
    }

    public void setMetric60(double metric60) {
        this.metric60 = metric60;
    }

    public double getMetric50() {
        return metric50;
    }

    public void setMetric61(double metric61) {
        this.metric61 = metric61;
    }

    public double getMetric51() {
        return metric51;
    }

    public void setMetric62(double metric62) {
        this.metric62 = metric62;
    }

    public double getMetric52() {
        return metric52;
    }

    public void setMetric63(double metric63) {
        this.metric63 = metric63;
    }

    public double getMetric53() {
        return metric53;
    }

    public void setMetric64(double metric64) {
        this.metric64 = metric64;
    }

    public double getMetric54() {
        return metric54;
    }

    public void setMetric65(double metric65) {
        this.metric65 = metric65;
    }

    public double getMetric55() {
        return metric55;
    }

    /**
     * Writes the field read by getMetric17 further down. The two accessors are apart in the class
     * but share one field.
     */
    public void setMetric17(double metric17) {
        this.metric17 = metric17;
    }

    public double getMetric56() {
        return metric56;
    }

    public void setMetric66(double metric66) {
        this.metric66 = metric66;
    }

    /**
     * Returns null until setOwner is called, like the other text getters.
     */
    public String getOwner() {
        return owner;
    }

    public void setMetric67(double metric67) {
        this.metric67 = metric67;
    }

    public double getMetric57() {
        return metric57;
    }

    public void setMetric68(double metric68) {
        this.metric68 = metric68;
    }

    public double getMetric58() {
        return metric58;
    }

    public void setMetric69(double metric69) {
        this.metric69 = metric69;
    }

    public double getMetric59() {
        return metric59;
    }

    public void setMetric70(double metric70) {
        this.metric70 = metric70;
    }

    public double getMetric60() {
        return metric60;
    }

    public void setMetric71(double metric71) {
        this.metric71 = metric71;
    }

    public double getMetric61() {
        return metric61;
    }

    public void setMetric72(double metric72) {
        this.metric72 = metric72;
    }

    public double getMetric62() {
        return metric62;
    }

    public void setMetric73(double metric73) {
        this.metric73 = metric73;
    }

    public double getMetric63() {
        return metric63;
    }

    public void setMetric74(double metric74) {
        this.metric74 = metric74;
    }

    public double getMetric64() {
        return metric64;
    }

    public double getMetric65() {
        return metric65;
    }

    public double getMetric17() {
        return metric17;
    }

    /**
     * Paired with setMetric76 just below. Without that call, this returns the 0.0 default.
     */
    public double getMetric76() {
        return metric76;
    }

    public void setMetric76(double metric76) {
        this.metric76 = metric76;
    }

    /**
     * Accepts any int, with no bounds check. For example, setSlot(3) makes getSlot() return 3,
     * while on a fresh object getSlot() returns -1.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMetric10(double metric10) {
        this.metric10 = metric10;
    }

    /**
     * Overwrites count outright rather than adding to it: setCount(5) called twice leaves 5, not
     * 10.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the category reference as given. getCategory returns it unchanged.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Because of the "is" prefix, JavaBeans-style tools see a boolean property named active.
     */
    public boolean isActive() {
        return active;
    }

    public double getMetric10() {
        return metric10;
    }

    public void setMetric01(double metric01) {
        this.metric01 = metric01;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setMetric02(double metric02) {
        this.metric02 = metric02;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns -1 until setRank is called, then the last value stored.
     */
    public int getRank() {
        return rank;
    }

    public void setMetric04(double metric04) {
        this.metric04 = metric04;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns null until setCode is called, then the reference last passed in.
     */
    public String getCode() {
        return code;
    }

    public void setMetric05(double metric05) {
        this.metric05 = metric05;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Returns -1 on a fresh object; see the default declared with rank and count.
     */
    public int getSlot() {
        return slot;
    }

    public void setMetric06(double metric06) {
        this.metric06 = metric06;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCategory() {
        return category;
    }

    public void setMetric07(double metric07) {
        this.metric07 = metric07;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Worked example: after setMetric01(2.5) this returns 2.5, while on a fresh object it returns
     * 0.0.
     */
    public double getMetric01() {
        return metric01;
    }

    public void setMetric08(double metric08) {
        this.metric08 = metric08;
    }

    public double getMetric02() {
        return metric02;
    }

    public void setMetric09(double metric09) {
        this.metric09 = metric09;
    }

    public double getMetric04() {
        return metric04;
    }

    public void setMetric11(double metric11) {
        this.metric11 = metric11;
    }

    public double getMetric05() {
        return metric05;
    }

    public void setMetric12(double metric12) {
        this.metric12 = metric12;
    }

    public double getMetric06() {
        return metric06;
    }

    public void setMetric13(double metric13) {
        this.metric13 = metric13;
    }

    /**
     * Returns the note last given to setNote, or null.
     */
    public String getNote() {
        return note;
    }

    public void setMetric15(double metric15) {
        this.metric15 = metric15;
    }

    public double getMetric07() {
        return metric07;
    }

    public void setMetric14(double metric14) {
        this.metric14 = metric14;
    }

    public double getMetric08() {
        return metric08;
    }

    public void setMetric16(double metric16) {
        this.metric16 = metric16;
    }

    public double getMetric09() {
        return metric09;
    }

    public void setMetric18(double metric18) {
        this.metric18 = metric18;
    }

    public double getMetric11() {
        return metric11;
    }

    public void setMetric19(double metric19) {
        this.metric19 = metric19;
    }

    public double getMetric12() {
        return metric12;
    }

    public void setMetric20(double metric20) {
        this.metric20 = metric20;
    }

    public double getMetric13() {
        return metric13;
    }

    public void setMetric21(double metric21) {
        this.metric21 = metric21;
    }

    /**
     * Reads metric15, the field that setMetric15 writes, even though the two accessors are placed
     * out of numeric order.
     */
    public double getMetric15() {
        return metric15;
    }

    public void setMetric22(double metric22) {
        this.metric22 = metric22;
    }

    public double getMetric14() {
        return metric14;
    }

    public void setMetric23(double metric23) {
        this.metric23 = metric23;
    }

    public double getMetric16() {
        return metric16;
    }

    public void setMetric24(double metric24) {
        this.metric24 = metric24;
    }

    public double getMetric18() {
        return metric18;
    }

    public void setMetric25(double metric25) {
        this.metric25 = metric25;
    }

    public double getMetric19() {
        return metric19;
    }

    public void setMetric26(double metric26) {
        this.metric26 = metric26;
    }

    /**
     * Stores metric29 unchanged, replacing its 0 default.
     */
    public void setMetric29(double metric29) {
        this.metric29 = metric29;
    }

    /**
     * Metrics 77 to 84 are written through the setters from here down, each storing its value
     * unchanged over the 0 default.
     */
    public void setMetric77(double metric77) {
        this.metric77 = metric77;
    }

    public void setMetric78(double metric78) {
        this.metric78 = metric78;
    }

    public void setMetric79(double metric79) {
        this.metric79 = metric79;
    }

    public void setMetric80(double metric80) {
        this.metric80 = metric80;
    }

    public void setMetric81(double metric81) {
        this.metric81 = metric81;
    }

    public void setMetric82(double metric82) {
        this.metric82 = metric82;
    }

    public void setMetric83(double metric83) {
        this.metric83 = metric83;
    }

    public void setMetric84(double metric84) {
        this.metric84 = metric84;
    }

    /**
     * Stores the description reference as given. Passing null returns the field to its initial
     * unset state.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
