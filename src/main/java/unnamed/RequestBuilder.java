/*
 * Builds "&"-joined key=value request strings, one method per request kind. Each method writes a
 * fixed "RT" pair and its own pairs in a fixed order. Most methods start with SID and UID and end
 * with flag pairs such as M, H and UNC. An optional pair is added only when its guard holds. Many
 * methods pass free-text values such as expert names, exchanges, symbols and sources through
 * escapeAmpersand first, so an "&" inside a value does not split a pair. The class keeps no state
 * apart from its shared instance, and every call returns a new string.
 */
package unnamed;

public class RequestBuilder {
    /**
     * The shared instance is null until the first getInstance call and is reused after that.
     */
    private static RequestBuilder instance;

    public static RequestBuilder getInstance() {
        // The instance is created on the first call only; because the class holds no other state,
        // every builder gives the same output whichever instance runs it.
        if (instance == null) {
            instance = new RequestBuilder();
        }
        return instance;
    }

    // Non-blank values have "&" replaced by "^:" so they don't break the query string
    private String escapeAmpersand(String source) {
        // String.replace changes every occurrence, so "A&B&C" becomes "A^:B^:C". Values that fail
        // isNotBlank, or that contain no "&", come back unchanged, so a null input returns null.
        if (InputValidator.isNotBlank(source) && source.contains("&")) {
            return source.replace("&", "^:");
        }
        return source;
    }

    /**
     * Arguments are joined as given, without escaping. For example, sid "s1", uid "u1" and
     * language "EN" give "SID=s1&UID=u1&RT=301&L=EN&MOD=VRS,CD,TZD,RD,NWSP&M=1&H=1&UNC=1".
     */
    public String buildInfoQuery(String uid, String sid, String language) {
        // Build request query string
        return "SID=" + sid + "&" + "UID=" + uid + "&RT=301" + "&" + "L=" + language + "&" + "MOD=" + "VRS,CD,TZD,RD,NWSP" + "&M=1&H=1&UNC=1";
    }

    /**
     * Every pair but the last gets a trailing "&", so the result ends with "H=1" and never with a
     * separator. Only expertName is escaped; uid and sid are written as given.
     */
    public String buildPagedQuery(String uid, String sid, String expertName, int start, int pageSize, String language, String language2) {
        // Build paged request query string
        String ue = escapeAmpersand(expertName);
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=25").append("&");
        builder.append("PGI=" + start).append("&");
        builder.append("PGS=" + pageSize).append("&");
        builder.append("AE=1").append("&");
        builder.append("UE=" + ue).append("&");
        builder.append("ST=" + "HED").append("&");
        // Whether the L pair appears depends on language, but the value written is language2.
        if (language != null) {
            builder.append("L=" + language2).append("&");
        }
        builder.append("UNC=1").append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");
        return builder.toString();
    }

    /**
     * Uses the same layout as buildPagedQuery, with optional SK and S pairs placed after ST and
     * before L.
     */
    public String buildSearchPageQuery(String uid, String sid, String expertName, int start, int pageSize,
            String searchKey, String searchValue, String language, String language2) {
        String ue = escapeAmpersand(expertName);
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=25").append("&");
        builder.append("PGI=" + start).append("&");
        builder.append("PGS=" + pageSize).append("&");
        builder.append("AE=1").append("&");
        builder.append("UE=" + ue).append("&");
        builder.append("ST=" + "HED").append("&");
        if (InputValidator.isNotBlank(searchKey)) {
            builder.append("SK=" + searchKey).append("&");
        }
        if (InputValidator.isNotBlank(searchValue)) {
            // The search value is prefixed by the already escaped expert name and "~". For
            // example, expert "A&B" and value "x" give "S=A^:B~x". searchValue itself is not
            // escaped.
            String scopedValue = ue + "~" + searchValue;
            builder.append("S=" + scopedValue).append("&");
        }
        if (language != null) {
            builder.append("L=" + language2).append("&");
        }
        builder.append("UNC=1").append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");
        return builder.toString();
    }

    /**
     * The RT=53 layout puts AE and UE before the paging pairs. SK is always written, even when
     * searchKey is null or blank.
     */
    public String buildFilteredPageQuery(String uid, String sid, String expertName, int start, int pageSize, String searchKey, 
            String ins, String searchField, String language, String symbolType) {
        String ue = escapeAmpersand(expertName);
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=53").append("&");
        builder.append("AE=1").append("&");
        builder.append("UE=" + ue).append("&");
        builder.append("PGI=" + start).append("&");
        builder.append("PGS=" + pageSize).append("&");
        builder.append("SK=" + searchKey).append("&");
        // ST is written without a trailing "&" so the optional SF pair can add its own separator
        // first. The "&" written after the SF block then comes before IFLD in both cases.
        builder.append("ST=" + "S,SYMC,SDES,DES,DS");
        // searchField must not be null, because length() is called on it. An empty string leaves
        // out the SF pair.
        if (searchField.length() > 0) {
            builder.append("&");
            builder.append("SF=" + searchField);
        }
        builder.append("&");
        builder.append("IFLD=" + "DES,MC,SYMC,DS").append("&");
        if (InputValidator.isNotBlank(ins)) {
            builder.append("INS=" + ins).append("&");
        }
        // L is always written here, and SYMT ends the string with no separator after it.
        builder.append("L=" + language).append("&");
        builder.append("UNC=1").append("&");
        builder.append("M=1").append("&");
        builder.append("H=1").append("&");
        builder.append("SYMT=" + symbolType);
        return builder.toString();
    }

    /**
     * Only source is escaped, and it goes into SRC; language, uid and sid are written as given.
     */
    public String buildSourceQuery(String uid, String sid, String language, String source) {
        String escapedSource = escapeAmpersand(source);
        // Build source request query string
        return "SID=" + sid + "&" + "UID=" + uid + "&RT=302" + "&" + "SRC=" + escapedSource + "&" + "L=" + language + "&"
                + "MOD=" + "VRS,SD,SCTD,SMD,ID,FEATURES,NWSP" + "&M=1&H=1&UNC=1";
    }

    /**
     * The required pairs end with "H=1". After that, each optional pair adds its own leading "&",
     * so the result never ends with a separator.
     */
    public String buildSortedListQuery(String uid, String sid, String exchange, String symbol, int insValue, int ctValue, int cmValue, int unusedValue, int pageSize,
            int nodValue, String startDate, String endDate) {
        // Build list request query string
        StringBuilder builder = new StringBuilder();
        // The parameters are overwritten with their escaped forms, so E and S below carry the
        // escaped values.
        exchange = escapeAmpersand(exchange);
        symbol = escapeAmpersand(symbol);
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=37").append("&");
        builder.append("E=" + exchange).append("&");
        builder.append("S=" + symbol).append("&");
        builder.append("INS=" + insValue).append("&");
        builder.append("CT=" + ctValue).append("&");
        builder.append("CM=" + cmValue).append("&");
        builder.append("SO=" + "ASC").append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");
        // A pageSize of 0 or less leaves out PGS, and null dates leave out SD or ED. Only -1
        // leaves out NOD; any other nodValue, including other negatives, is sent. For example,
        // pageSize 20, startDate null, endDate "d" and nodValue -1 end the string with
        // "&H=1&PGS=20&ED=d".
        if (pageSize > 0) {
            builder.append("&");
            builder.append("PGS=" + pageSize);
        }
        if (startDate != null) {
            builder.append("&");
            builder.append("SD=" + startDate);
        }
        if (endDate != null) {
            builder.append("&");
            builder.append("ED=" + endDate);
        }
        if (nodValue != -1) {
            builder.append("&");
            builder.append("NOD=" + nodValue);
        }
        return builder.toString();
    }

    /**
     * For the same values this gives the same string as buildSortedListQuery; only the parameter
     * order differs. Here the dates come before nodValue, and pageSize is last.
     */
    public String buildSortedListQueryAlt(String uid, String sid, String exchange, String symbol, int insValue, int ctValue, int cmValue, String startDate,
            String endDate, int nodValue, int unusedValue, int pageSize) {
        // Build list request query string
        StringBuilder builder = new StringBuilder();
        exchange = escapeAmpersand(exchange);
        symbol = escapeAmpersand(symbol);
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=37").append("&");
        builder.append("E=" + exchange).append("&");
        builder.append("S=" + symbol).append("&");
        builder.append("INS=" + insValue).append("&");
        builder.append("CT=" + ctValue).append("&");
        builder.append("CM=" + cmValue).append("&");
        builder.append("SO=" + "ASC").append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");
        if (pageSize > 0) {
            builder.append("&");
            builder.append("PGS=" + pageSize);
        }
        if (startDate != null) {
            builder.append("&");
            builder.append("SD=" + startDate);
        }
        if (endDate != null) {
            builder.append("&");
            builder.append("ED=" + endDate);
        }
        if (nodValue != -1) {
            builder.append("&");
            builder.append("NOD=" + nodValue);
        }
        return builder.toString();
    }

    public String buildTransactionQuery(String uid, String sid, String exchange, String selectedSource, int unusedValue,
            int unusedValue2, long startTimestamp) {
        // Build request query string; AS=1 is sent when no source is given
        StringBuilder builder = new StringBuilder();
        // Escaping runs before the null check. escapeAmpersand returns null unchanged, so the
        // check below still sees a missing source.
        exchange = escapeAmpersand(exchange);
        selectedSource = escapeAmpersand(selectedSource);
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=12").append("&");
        builder.append("E=" + exchange);
        // A non-null source adds "&S=<source>&AS=0", and null adds "&AS=1". An empty string counts
        // as a source here, giving "S=&AS=0".
        if (selectedSource != null) {
            builder.append("&");
            builder.append("S=" + selectedSource).append("&");
            builder.append("AS=0");
        } else {
            builder.append("&");
            builder.append("AS=1");
        }
        builder.append("&");
        // UE carries the same escaped exchange value as E.
        builder.append("UE=" + exchange).append("&");
        builder.append("CT=1").append("&");
        builder.append("SC=0").append("&");
        builder.append("M=1");
        // A timestamp of 0 or less leaves out STTSI, so the string then ends with "M=1".
        if (startTimestamp > 0) {
            builder.append("&");
            builder.append("STTSI=" + startTimestamp);
        }
        return builder.toString();
    }

    /**
     * name and searchValue are escaped and go into UE and PRV. selectedSource is written as given.
     */
    public String buildPreviewQuery(String uid, String sid, String name, String searchValue, int start, int pageSize,
            String searchKey, String language, String selectedSource, String language2) {
        // Build preview request query string
        name = escapeAmpersand(name);
        searchValue = escapeAmpersand(searchValue);
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=27").append("&");
        builder.append("PGI=" + start).append("&");
        builder.append("PGS=" + pageSize).append("&");
        builder.append("AE=1").append("&");
        builder.append("UE=" + name).append("&");
        builder.append("ST=" + "HED,S").append("&");
        builder.append("PRV=" + searchValue).append("&");
        builder.append("IFLD=" + "PRV,CAT,SOU").append("&");
        // Each of L, SK and S is added only when its own value passes isNotBlank, and each brings
        // its own trailing "&" before the fixed UNC, M and H tail.
        if (InputValidator.isNotBlank(language2)) {
            builder.append("L=" + language2).append("&");
        }
        if (InputValidator.isNotBlank(searchKey)) {
            builder.append("SK=" + searchKey).append("&");
        }
        if (InputValidator.isNotBlank(selectedSource)) {
            builder.append("S=" + selectedSource).append("&");
        }
        builder.append("UNC=1").append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");

        return builder.toString();
    }

    /**
     * mode must not be null, because equals is called on it. The match is case-sensitive, so "src"
     * writes MODE=src without an SRC pair.
     */
    public String buildModeQuery(String uid, String sid, String language, String selectedSource, String mode) {
        // Build request query string; the source is only sent in "SRC" mode
        StringBuilder builder = new StringBuilder();
        selectedSource = escapeAmpersand(selectedSource);
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=304").append("&");
        builder.append("MODE=" + mode).append("&");
        if (mode.equals("SRC")) {
            builder.append("SRC=" + selectedSource).append("&");
        }
        builder.append("L=" + language).append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");
        return builder.toString();
    }

    /**
     * The string is joined from pieces built in advance. Only name is escaped; symbol is written
     * as given. Paging comes last, for example "...&S=X&PGI=0&PGS=10&M=1&H=1&UNC=1".
     */
    public String buildTitleQuery(String uid, String sid, String name, String language, String symbol, int start, int pageSize) {
        // Build title search query string
        name = escapeAmpersand(name);
        String sidPart = "SID=" + sid;
        String uidPart = "UID=" + uid;
        String ueName = "UE=" + name;
        String l = "L=" + language;
        String symbolPart = "S=" + symbol;
        String pgi = "PGI=" + start;
        String pgs = "PGS=" + pageSize;
        String MH = "M=1&H=1";
        return sidPart + "&" + uidPart + "&RT=52&" + ueName + "&" + l + "&AE=1&AS=0&" + symbolPart + "&" + pgi + "&" + pgs + "&" + MH + "&UNC=1";
    }

    public String buildTextSearchQuery(String uid, String sid, String name, String sm, String tt, int topCount, boolean wildcard, String fields) {
        // Build text search query string; a trailing "*" is added when wildcard is set
        name = escapeAmpersand(name);
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=5").append("&");
        StringBuilder textBuilder;
        // With wildcard set, "*" is added to both UE and TE. For example, name "ab" gives
        // "UE=ab*&TE=ab*"; without the flag it gives "UE=ab&TE=ab".
        if (wildcard) {
            builder.append("UE=" + name + "*").append("&");
            textBuilder = new StringBuilder().append("TE=").append(name).append("*");
        } else {
            builder.append("UE=" + name).append("&");
            textBuilder = new StringBuilder().append("TE=").append(name);
        }
        builder.append(textBuilder.toString()).append("&")
            .append("PT=R").append("&");
        // SM is added only when it passes isNotBlank. TT, TOPC and IFLD are always written, and
        // IFLD takes the fields string as given.
        if (InputValidator.isNotBlank(sm)) {
            builder.append("SM=" + sm).append("&");
        }
        builder.append("TT=" + tt).append("&")
            .append("TOPC=" + topCount).append("&")
            .append("IFLD=" + fields).append("&")
            .append("H=1");
        return builder.toString();
    }

    /**
     * mode must not be null. The source is written, unescaped, only when mode is exactly "SRC".
     */
    public String buildTdQuery(String uid, String sid, String language, String selectedSource, String mode, boolean filtered, boolean includeAll) {
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=303").append("&");
        builder.append("MOD=TD").append("&");
        if (mode.equals("SRC")) {
            builder.append("SRC=" + selectedSource).append("&");
        }
        builder.append("L=" + language).append("&");
        builder.append("M=1").append("&");
        builder.append("H=1");
        // Each of these two conditions adds its own AS=1 pair, so filtered false together with
        // includeAll true puts two AS=1 pairs in the string.
        if (!filtered) {
            builder.append("&");
            builder.append("AS=1");
        }
        if (includeAll) {
            builder.append("&");
            builder.append("AS=1");
        }
        return builder.toString();
    }

    /**
     * Unlike the other builders, this one writes no SID or UID; RT comes first, followed by the
     * name and the two language pairs as given.
     */
    public String buildUserLanguageQuery(String userName, String language, String displayLanguage) {
        // Build user name and language string
        String unm = "UNM=" + userName;
        String lan = "LAN=" + language;
        String dlan = "DLAN=" + displayLanguage;
        return "RT=1004&" + unm + "&" + lan + "&" + dlan;
    }

    /**
     * Only selectedSource and language vary; the CFT, FY, TY, Q and other pairs are fixed text.
     */
    public String buildFinancialQuery(String uid, String sid, String language, String selectedSource) {
        String l = "L=" + language;
        String s = "S=" + selectedSource;
        String sidPart = "SID=" + sid;
        String uidPart = "UID=" + uid;
        return sidPart + "&" + uidPart + "&RT=131&CFT=IS,CF,BS,FR,MR&" + s +  "&H=1&M=1&" + l + "&FY=2008&TY=2021&Q=1,2,3,4&VT=C&FC=1&FRM=1&LVL=1&UNC=0";
    }

    /**
     * expertName is written as given here, without escapeAmpersand, and id goes into AI unchanged.
     */
    public String buildAccountInfoQuery(String uid, String sid, String expertName, String id, String language) {
        String sidPart = "SID=" + sid;
        String uidPart = "UID=" + uid;
        String ai = "AI=" + id;
        String l = "L=" + language;
        String ue = "UE=" + expertName;
        return sidPart + "&" + uidPart + "&RT=26&" + ai + "&" + l + "&UNC=1&" + ue + "&M=1&H=1";
    }

    /**
     * RT comes first and UID comes before SID. All four values are written as given.
     */
    public String buildEventQuery(String uid, String sid, String expertName, String e) {
        String uidPart = "UID=" + uid;
        String sidPart = "SID=" + sid;
        String ue = "UE=" + expertName;
        String e2 = "E=" + e;
        return "RT=24&" + uidPart + "&" + sidPart + "&" + ue + "&" + e2 + "&AS=1&EC=0&M=1&H=1&UNC=0";
    }

    /**
     * Has the same shape as buildAccountInfoQuery, with the NI pair in place of AI and RT=28.
     */
    public String buildNoteInfoQuery(String uid, String sid, String expertName, String ni, String language) {
        String sidPart = "SID=" + sid;
        String uidPart = "UID=" + uid;
        String ni2 = "NI=" + ni;
        String l = "L=" + language;
        String ue = "UE=" + expertName;
        return sidPart + "&" + uidPart + "&RT=28&" + ni2 + "&" + l + "&UNC=1&" + ue + "&M=1&H=1";
    }

    public String buildDateQuery(String uid, String sid, String expertName, String language, String category) {
        expertName = escapeAmpersand(expertName);
        StringBuilder builder = new StringBuilder();
        builder.append("SID=" + sid).append("&");
        builder.append("UID=" + uid).append("&");
        builder.append("RT=59").append("&");
        builder.append("UE=" + expertName).append("&");
        builder.append("L=" + language).append("&");
        builder.append("M=1").append("&");
        builder.append("H=1").append("&");
        builder.append("IFLD=DT").append("&");
        builder.append("UNC=1");
        // The check uses isEmpty rather than isNotBlank, so a category made only of spaces is
        // still sent as CAT.
        if (category != null && !category.isEmpty()) {
            builder.append("&");
            builder.append("CAT=" + category);
        }
        return builder.toString();
    }
}
