/*
 * Parses a record by first copying the exchange and symbol, then calling readHeader, then calling
 * setField for each field that has a value. Subclasses supply setField.
 */
package unnamed;

import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * A record of one symbol read from its fields, each a letter and a value: parse takes the exchange
 * and the symbol from the header and hands every field with a value to setField. balance is the
 * time of the last parse.
 */
public abstract class SymbolRecord extends BalanceHolder {
    public String exchange = "";
    public String symbol = "";

    /**
     * Reads one field; the header gives the price scale.
     */
    protected abstract void setField(char tag, String value, MessageHeader header);

    /**
     * Reads what else the record takes from the header, after the exchange and the symbol.
     */
    protected void readHeader(MessageHeader header) {
    }

    public void parse(String data, MessageHeader header) {
        try {
            // Returns early and leaves the fields as they were, but the finally block still stamps
            // balance.
            if (data == null || header == null) {
                return;
            }
            exchange = header.exchange;
            symbol = header.symbol;
            readHeader(header);
            // StringTokenizer skips empty tokens between adjacent delimiters, so no token is ever
            // empty.
            StringTokenizer st = new StringTokenizer(data, Delimiters.fieldDelimiter);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                // Example: the token "P12.5" gives tag 'P' and value "12.5", while a one-letter
                // token "P" gives an empty value and is skipped.
                String value = token.substring(1);
                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }
                setField(token.charAt(0), value, header);
            }
        } catch (Exception ex) {
            // An exception from setField stops the parse, and the fields already set stay as they
            // are.
            Logger.logException(ex);
        } finally {
            // Set on every call, including null input and failures, so it records the last attempt
            // rather than the last success.
            balance = System.currentTimeMillis();
        }
    }
}
