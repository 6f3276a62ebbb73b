package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the trading server: HTTP on 127.0.0.1:9090/trade, speaking the envelope format of
 * TradeRequestClient and ResponseEnvelope. Users, portfolios, holdings, cash, prices and the other
 * reference lists come from stubs/data/trading.txt; orders, positions and cash are kept in memory
 * and every reply is built from that state. stubs/README.md describes the formats.
 */
public class TradeServer {

    public static final int PORT = 9090;
    public static final String DATA = "stubs/data/trading.txt";

    private static final String GS = "\u001d", RS = "\u001e", STX = "\u0002";
    private static HttpServer server;
    /** System property (shared by every sandbox of the process) set once this process serves. */
    private static final String SERVED = "standin.trade.served";
    private static TradeServer state;

    /** Starts the server with fresh state from the data file; does nothing when it runs. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        state = new TradeServer(Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8));
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                // Already served in this process by a copy of this class from another test
                // sandbox; else the process of the test class before still holds the port while
                // it ends.
                if (System.getProperty(SERVED) != null) {
                    return;
                }
                if (tries == 300) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        System.setProperty(SERVED, "yes");
        server.createContext("/trade", TradeServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static class Portfolio {
        String client, id, name, type, exchange, currency, cashAccount;
        boolean primary;
        double cash;
        final List<String[]> statement = new ArrayList<>();
    }

    static class Holding {
        String portfolio, exchange, symbol;
        int type;
        long qty;
        double avg;
    }

    static class Order {
        String key, portfolio, exchange, symbol, text, exchangeId;
        int type, side, tif;
        char ordType, status;
        long qty, filled;
        double price, avg, commission;
        long created, updated;
        final List<String> history = new ArrayList<>();
    }

    static class Session {
        String token, key, user, client;
    }

    private String method = "sh", shOutput = "0";
    private double commissionRate;
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String> hashes = new HashMap<>();
    private final Map<String, Portfolio> portfolios = new LinkedHashMap<>();
    private final List<Holding> holdings = new ArrayList<>();
    private final Map<String, Double> prices = new LinkedHashMap<>();
    private final List<String[]> rates = new ArrayList<>(), rules = new ArrayList<>(), tifs = new ArrayList<>(),
            limits = new ArrayList<>(), banks = new ArrayList<>(), rights = new ArrayList<>();
    private final Map<String, long[]> subscribed = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> replaced = new HashMap<>();
    private int nextOrder = 1001;

    TradeServer(List<String> lines) {
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.trim().split("\\|");
            switch (f[0]) {
                case "encryption":
                    method = f[1];
                    shOutput = f[2];
                    break;
                case "commission":
                    commissionRate = Double.parseDouble(f[1]);
                    break;
                case "user":
                    users.put(f[1], f);
                    hashes.put(f[1], hash(f[2]));
                    break;
                case "portfolio":
                    Portfolio p = new Portfolio();
                    p.client = f[1];
                    p.id = f[2];
                    p.name = f[3];
                    p.type = f[4];
                    p.primary = f[5].equals("1");
                    p.exchange = f[6];
                    p.currency = f[7];
                    p.cashAccount = f[8];
                    p.cash = Double.parseDouble(f[9]);
                    p.statement.add(new String[]{today(), f[9], "Opening balance", p.cashAccount, f[9]});
                    portfolios.put(p.id, p);
                    break;
                case "holding":
                    Holding h = holding(f[1], f[2], f[3], Integer.parseInt(f[4]));
                    h.qty = Long.parseLong(f[5]);
                    h.avg = Double.parseDouble(f[6]);
                    break;
                case "price":
                    prices.put(f[1] + "~" + f[2] + "~" + f[3], Double.parseDouble(f[4]));
                    break;
                case "rate":
                    rates.add(f);
                    break;
                case "rule":
                    rules.add(f);
                    break;
                case "tif":
                    tifs.add(f);
                    break;
                case "limit":
                    limits.add(f);
                    break;
                case "bank":
                    banks.add(f);
                    break;
                case "right":
                    rights.add(f);
                    subscribed.put(f[1], new long[]{0, Long.parseLong(f[8])});
                    break;
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String raw;
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            raw = buffer.toString("UTF-8");
        } else {
            raw = exchange.getRequestURI().getRawQuery();
        }
        String envelope = URLDecoder.decode(raw.substring(raw.indexOf('=') + 1), "UTF-8");
        String reply;
        synchronized (TradeServer.class) {
            reply = state.answer(envelope);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** tag=value pairs split by GS; a repeated tag keeps its last value. */
    static Map<Integer, String> tags(String item) {
        Map<Integer, String> map = new HashMap<>();
        for (String pair : item.split(GS)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1).trim();
                map.put(Integer.parseInt(pair.substring(0, eq).trim()), value.equals("null") ? null : value);
            }
        }
        return map;
    }

    /** Joins tag, value, tag, value... as tag=value pairs split by GS, leaving out null values. */
    static String item(Object... tagValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagValues.length; i += 2) {
            if (tagValues[i + 1] != null) {
                sb.append(sb.length() > 0 ? GS : "").append(tagValues[i]).append('=').append(tagValues[i + 1]);
            }
        }
        return sb.toString();
    }

    String answer(String envelope) {
        String[] parts = envelope.trim().split(STX, -1);
        Map<Integer, String> header = tags(parts[0]);
        int group = Integer.parseInt(header.get(2));
        int type = Integer.parseInt(header.get(3));
        String[] itemTexts = parts.length > 1 ? parts[1].split(RS) : new String[]{""};
        Map<Integer, String> req = tags(itemTexts[0]);
        List<String> out = new ArrayList<>();
        Session session = null;
        if (!(group == 5 && type == 5)) {
            String token = header.get(7);
            session = token == null ? null : sessions.get(token);
            if (session == null) {
                return reply(group, type, token != null && replaced.containsKey(token) ? 998 : 999, out);
            }
            if (!session.client.equals(header.get(18))) {
                return reply(group, type, 997, out);
            }
        }
        switch (group * 100 + type) {
            case 505: login(req, out); break;
            case 504: changePassword(session, req, out); break;
            case 508: sessions.remove(session.token); break;
            case 306: orderRules(out); break;
            case 101: newOrder(session, req, out); break;
            case 102: cancelOrder(session, req, out); break;
            case 103: amendOrder(session, req, out); break;
            case 205: preview(req, out); break;
            case 203: orderList(session, req, out, false); break;
            case 201: orderList(session, req, out, true); break;
            case 204: orderHistory(session, req, out); break;
            case 301: positions(session, req, out); break;
            case 303: accountSummary(session, req, out); break;
            case 329: buyingPower(session, req, out); break;
            case 313: bankAccounts(session, out); break;
            case 324: cashStatement(session, req, out); break;
            case 402: withdraw(session, req, out); break;
            case 413: exchangeRates(out); break;
            case 332: limitList(out); break;
            case 1021: rightsList(session, req, out); break;
            case 1317: subscribeRight(session, req, out); break;
        }
        return reply(group, type, 0, out);
    }

    private static String reply(int group, int type, int status, List<String> items) {
        String header = item(1, "MIX_1.0", 2, group, 3, type + 100, 12, status > 0 ? status : null);
        return header + STX + String.join(RS, items) + "\r\n";
    }

    // ---- session

    private String hash(String password) {
        try {
            boolean md5 = method.equals("md") || method.equals("saltmd");
            byte[] digest = MessageDigest.getInstance(md5 ? "MD5" : "SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
            if (md5) {
                return String.format("%032X", new BigInteger(1, digest));
            }
            if (method.equals("sh") && shOutput.equals("0")) {
                return Base64.getEncoder().encodeToString(digest);
            }
            return String.format("%040x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Salted hashes carry a random letter after every n characters; n comes as tag 1471. */
    private String unsalt(String sent, String n) {
        if (sent == null || !method.startsWith("salt")) {
            return sent;
        }
        int every = Integer.parseInt(n) + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sent.length(); i++) {
            if ((i + 1) % every != 0) {
                sb.append(sent.charAt(i));
            }
        }
        return sb.toString();
    }

    private void login(Map<Integer, String> req, List<String> out) {
        String user = req.get(9);
        String[] u = users.get(user);
        if (u == null || !hashes.get(user).equals(unsalt(req.get(10), req.get(1471)))) {
            out.add(item(3, 0, 58, "Invalid user name or password"));
            return;
        }
        for (Session old : new ArrayList<>(sessions.values())) {
            if (old.user.equals(user)) {
                sessions.remove(old.token);
                replaced.put(old.token, user);
            }
        }
        Session s = new Session();
        s.token = UUID.randomUUID().toString();
        s.key = UUID.randomUUID().toString();
        s.user = user;
        s.client = u[3];
        sessions.put(s.token, s);
        out.add(item(3, 1, 18, s.client, 7, s.token, 8, s.key, 40, u[4]));
        for (Portfolio p : portfolios.values()) {
            if (p.client.equals(s.client)) {
                out.add(item(1, p.id, 40, p.name, 60, p.type, 41, p.primary ? 1 : 0, 1192, p.exchange,
                        42, p.exchange, 120, p.cashAccount, 6004, user));
            }
        }
        for (String[] r : rules) {
            out.add(item(26, r[1], 29, r[2], 37, r[3]));
        }
    }

    private void changePassword(Session s, Map<Integer, String> req, List<String> out) {
        boolean ok = hashes.get(s.user).equals(unsalt(req.get(30), req.get(1471))) && req.get(10) != null;
        if (ok) {
            hashes.put(s.user, unsalt(req.get(10), req.get(1471)));
        }
        out.add(item(116, s.client, 23, ok ? 1 : 0, 108, ok ? "Password changed" : "Old password is wrong"));
    }

    private void orderRules(List<String> out) {
        StringBuilder sb = new StringBuilder();
        for (String[] t : tifs) {
            sb.append(sb.length() > 0 ? GS : "").append(item(2, t[1], 467, t[2], 1367, t[3], 59, t[4], 1620, t[5]));
        }
        out.add(sb.toString());
    }

    // ---- orders

    private Portfolio own(Session s, String portfolio) {
        Portfolio p = portfolio == null ? null : portfolios.get(portfolio);
        return p != null && p.client.equals(s.client) ? p : null;
    }

    private Holding holding(String portfolio, String exchange, String symbol, int type) {
        for (Holding h : holdings) {
            if (h.portfolio.equals(portfolio) && h.exchange.equals(exchange) && h.symbol.equals(symbol) && h.type == type) {
                return h;
            }
        }
        Holding h = new Holding();
        h.portfolio = portfolio;
        h.exchange = exchange;
        h.symbol = symbol;
        h.type = type;
        holdings.add(h);
        return h;
    }

    private long held(String portfolio, String exchange, String symbol, int type) {
        for (Holding h : holdings) {
            if (h.portfolio.equals(portfolio) && h.exchange.equals(exchange) && h.symbol.equals(symbol) && h.type == type) {
                return h.qty;
            }
        }
        return 0;
    }

    private Order find(Session s, String key) {
        for (Order o : orders) {
            if (o.key.equals(key) && own(s, o.portfolio) != null) {
                return o;
            }
        }
        return null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    /** An order as a KeyedRecord: 7000 opens it, as OrderMessage3 reads order lists. */
    private static String record(Order o) {
        return item(7000, o.portfolio, 11, o.key, 207, o.exchange, 55, o.symbol, 167, o.type, 54, o.side,
                40, o.ordType, 38, o.qty, 44, o.price > 0 ? o.price : null, 59, o.tif, 39, o.status, 14, o.filled,
                300, o.avg, 7023, o.qty - o.filled, 99, o.commission, 37, o.exchangeId,
                126, time(o.created), 7031, o.created, 7005, time(o.updated), 58, o.text);
    }

    private void changed(Order o, String text) {
        o.updated = Math.max(System.currentTimeMillis(), o.updated + 1000);
        o.text = text;
        o.history.add(record(o));
    }

    private Order readOrder(Map<Integer, String> req) {
        Order o = new Order();
        o.portfolio = req.get(7000);
        o.exchange = req.get(207);
        o.symbol = req.get(55);
        o.type = req.get(167) == null ? 0 : Integer.parseInt(req.get(167));
        o.side = req.get(54) == null ? 0 : Integer.parseInt(req.get(54));
        o.ordType = req.get(40) == null ? '2' : req.get(40).charAt(0);
        o.qty = req.get(38) == null ? 0 : Long.parseLong(req.get(38));
        o.price = req.get(44) == null ? 0 : Double.parseDouble(req.get(44));
        o.tif = req.get(59) == null ? 0 : Integer.parseInt(req.get(59));
        return o;
    }

    private Double last(Order o) {
        return prices.get(o.exchange + "~" + o.symbol + "~" + o.type);
    }

    /** Why the order cannot be placed, or null. */
    private String check(Session s, Order o) {
        Portfolio p = own(s, o.portfolio);
        Double last = last(o);
        if (p == null) {
            return "Unknown portfolio";
        }
        if (last == null) {
            return "Unknown symbol";
        }
        if (o.qty <= 0 || (o.side != 1 && o.side != 2)) {
            return "Invalid quantity or side";
        }
        if (o.ordType != '1' && o.price <= 0) {
            return "Invalid price";
        }
        double value = o.qty * (o.ordType == '1' ? last : o.price);
        if (o.side == 1 && value * (1 + commissionRate) > p.cash - blocked(p)) {
            return "Insufficient buying power";
        }
        if (o.side == 2 && o.qty > held(o.portfolio, o.exchange, o.symbol, o.type)) {
            return "Insufficient holding";
        }
        return null;
    }

    private double blocked(Portfolio p) {
        double sum = 0;
        for (Order o : orders) {
            if (o.portfolio.equals(p.id) && o.side == 1 && o.status == '0') {
                sum += o.qty * o.price * (1 + commissionRate);
            }
        }
        return sum;
    }

    private void newOrder(Session s, Map<Integer, String> req, List<String> out) {
        Order o = readOrder(req);
        o.key = String.valueOf(nextOrder++);
        o.exchangeId = "X" + o.key;
        o.created = System.currentTimeMillis();
        String refusal = check(s, o);
        o.status = refusal == null ? '0' : '8';
        orders.add(o);
        changed(o, refusal);
        if (refusal == null && o.ordType == '1') {
            fill(o, last(o));
        }
        out.add(record(o));
    }

    /** Fills the whole order at the price and books it on the holding and the cash. */
    private void fill(Order o, double price) {
        Portfolio p = portfolios.get(o.portfolio);
        Holding h = holding(o.portfolio, o.exchange, o.symbol, o.type);
        double value = o.qty * price;
        o.commission = value * commissionRate;
        if (o.side == 1) {
            h.avg = (h.avg * h.qty + value) / (h.qty + o.qty);
            h.qty += o.qty;
            p.cash -= value + o.commission;
        } else {
            h.qty -= o.qty;
            p.cash += value - o.commission;
        }
        o.filled = o.qty;
        o.avg = price;
        o.status = '2';
        changed(o, null);
        double amount = o.side == 1 ? -(value + o.commission) : value - o.commission;
        p.statement.add(new String[]{today(), String.valueOf(amount),
                (o.side == 1 ? "Buy " : "Sell ") + o.qty + " " + o.symbol + " @ " + price, o.key, String.valueOf(p.cash)});
    }

    private Order target(Session s, Map<Integer, String> req) {
        return find(s, req.get(41) != null ? req.get(41) : req.get(11));
    }

    private void cancelOrder(Session s, Map<Integer, String> req, List<String> out) {
        Order o = target(s, req);
        if (o == null) {
            out.add(item(11, req.get(11), 39, '8', 58, "Unknown order"));
        } else {
            if (o.status == '0') {
                o.status = '4';
                changed(o, null);
            } else {
                o.text = "Order cannot be cancelled";
            }
            out.add(record(o));
        }
    }

    private void amendOrder(Session s, Map<Integer, String> req, List<String> out) {
        Order o = target(s, req);
        if (o == null) {
            out.add(item(11, req.get(11), 39, '8', 58, "Unknown order"));
            return;
        }
        if (o.status == '0') {
            Order amended = readOrder(req);
            o.qty = amended.qty > 0 ? amended.qty : o.qty;
            o.price = amended.price > 0 ? amended.price : o.price;
            changed(o, null);
        } else {
            o.text = "Order cannot be amended";
        }
        out.add(record(o));
    }

    private void preview(Map<Integer, String> req, List<String> out) {
        Order o = readOrder(req);
        Double last = last(o);
        double price = o.ordType == '1' && last != null ? last : o.price;
        double value = o.qty * price;
        out.add(item(7000, o.portfolio, 207, o.exchange, 55, o.symbol, 54, o.side, 40, o.ordType, 38, o.qty,
                44, price, 99, value * commissionRate, 7008, value * (1 + commissionRate)));
    }

    /** Order list (2,3) and order search (2,1); the search filters on 11 symbol, 7058 order type, 7062 side. */
    private void orderList(Session s, Map<Integer, String> req, List<String> out, boolean search) {
        for (Order o : orders) {
            if (!o.portfolio.equals(req.get(7000)) || own(s, o.portfolio) == null) {
                continue;
            }
            if (search && !(any(req.get(11), o.symbol) && any(req.get(7058), String.valueOf(o.ordType))
                    && any(req.get(7062), String.valueOf(o.side)))) {
                continue;
            }
            out.add(record(o));
        }
    }

    private static boolean any(String filter, String value) {
        return filter == null || filter.equals("*") || filter.equals(value);
    }

    private void orderHistory(Session s, Map<Integer, String> req, List<String> out) {
        Order o = find(s, req.get(11));
        if (o == null && req.get(7073) != null) {
            o = find(s, req.get(7073));
        }
        if (o != null) {
            out.addAll(o.history);
        }
    }

    // ---- accounts

    /** As in Stock, a position's tag 2 carries the exchange and tag 3 the symbol code (StatLine.getSymbol() is the exchange). */
    private void positions(Session s, Map<Integer, String> req, List<String> out) {
        Portfolio p = own(s, req.get(1));
        StringBuilder sb = new StringBuilder();
        for (Holding h : holdings) {
            if (p != null && h.portfolio.equals(p.id) && h.qty > 0) {
                sb.append(sb.length() > 0 ? GS : "").append(item(1, h.portfolio, 2, h.exchange, 3, h.symbol,
                        303, h.type, 7, h.qty, 920, h.qty, 84, h.avg, 325, p.currency));
            }
        }
        out.add(sb.toString());
    }

    private double marketValue(Portfolio p) {
        double sum = 0;
        for (Holding h : holdings) {
            Double last = prices.get(h.exchange + "~" + h.symbol + "~" + h.type);
            if (h.portfolio.equals(p.id) && last != null) {
                sum += h.qty * last;
            }
        }
        return sum;
    }

    private void accountSummary(Session s, Map<Integer, String> req, List<String> out) {
        Portfolio p = own(s, req.get(1));
        if (p != null) {
            out.add(item(60, p.type, 325, p.currency, 76, p.cash, 77, blocked(p), 78, p.cash - blocked(p),
                    79, marketValue(p)));
        }
    }

    private Portfolio primary(Session s) {
        for (Portfolio p : portfolios.values()) {
            if (p.client.equals(s.client) && p.primary) {
                return p;
            }
        }
        return null;
    }

    private void buyingPower(Session s, Map<Integer, String> req, List<String> out) {
        Portfolio p = primary(s);
        String key = req.get(3) + "~" + req.get(2) + "~0";
        Double last = prices.get(key);
        double power = p.cash - blocked(p);
        out.add(item(325, p.currency, 366, last, 79, power,
                1160, last == null ? null : (long) (power / (last * (1 + commissionRate))),
                1621, held(p.id, req.get(3), req.get(2), 0)));
    }

    private void bankAccounts(Session s, List<String> out) {
        StringBuilder sb = new StringBuilder(item(61, s.client, 53, s.client));
        for (String[] b : banks) {
            if (b[1].equals(s.client)) {
                sb.append(GS).append(item(105, b[2], 76, b[4], 325, b[3]));
            }
        }
        out.add(sb.toString());
    }

    /** Rows of the page 7067 (from 1) of 7069 rows; 7070 is the whole count. */
    private void cashStatement(Session s, Map<Integer, String> req, List<String> out) {
        Portfolio p = own(s, req.get(1));
        if (p == null) {
            return;
        }
        int page = Integer.parseInt(req.get(7067));
        int size = Integer.parseInt(req.get(7069));
        StringBuilder sb = new StringBuilder(item(7070, p.statement.size()));
        for (int i = (page - 1) * size; i < Math.min(page * size, p.statement.size()); i++) {
            String[] r = p.statement.get(i);
            sb.append(GS).append(item(69, r[0], 56, r[1], 319, r[2], 722, r[3], 76, r[4], 144, p.id));
        }
        out.add(sb.toString());
    }

    private void withdraw(Session s, Map<Integer, String> req, List<String> out) {
        Portfolio p = own(s, req.get(325));
        double amount = req.get(56) == null ? 0 : Double.parseDouble(req.get(56));
        boolean ok = p != null && amount > 0 && amount <= p.cash - blocked(p);
        if (ok) {
            p.cash -= amount;
            p.statement.add(new String[]{today(), String.valueOf(-amount), "Withdrawal", req.get(71), String.valueOf(p.cash)});
            for (String[] b : banks) {
                if (b[1].equals(s.client) && b[2].equals(req.get(71))) {
                    b[4] = String.valueOf(Double.parseDouble(b[4]) + amount);
                }
            }
        }
        out.add(item(112, req.get(325), 113, ok ? 1 : 0, 114, amount, 115, p == null ? null : p.cash,
                116, ok ? "Withdrawal accepted" : "Withdrawal refused"));
    }

    private void exchangeRates(List<String> out) {
        StringBuilder sb = new StringBuilder();
        for (String[] r : rates) {
            sb.append(sb.length() > 0 ? GS : "").append(item(112, r[1], 113, r[2], 114, r[3], 115, r[4]));
        }
        out.add(sb.toString());
    }

    private void limitList(List<String> out) {
        StringBuilder sb = new StringBuilder();
        for (String[] l : limits) {
            sb.append(sb.length() > 0 ? GS : "").append(item(1133, l[1], 1648, l[2], 1834, l[3], 1835, l[4]));
        }
        out.add(sb.toString());
    }

    // ---- rights

    private String right(String[] r) {
        long[] state = subscribed.get(r[1]);
        return item(7, r[1], 3, r[3], 2, r[4], 303, r[5], 144, r[2], 537, r[6], 127, state[0], 202, r[7], 107, state[1]);
    }

    /** Rights of the client's portfolios. */
    private void rightsList(Session s, Map<Integer, String> req, List<String> out) {
        StringBuilder sb = new StringBuilder();
        for (String[] r : rights) {
            if (own(s, r[2]) != null) {
                sb.append(sb.length() > 0 ? GS : "").append(right(r));
            }
        }
        out.add(sb.toString());
    }

    /** 6037 the right id, 53 the quantity; paid from the right's portfolio cash. */
    private void subscribeRight(Session s, Map<Integer, String> req, List<String> out) {
        for (String[] r : rights) {
            if (r[1].equals(req.get(6037)) && own(s, r[2]) != null) {
                Portfolio p = portfolios.get(r[2]);
                long[] state = subscribed.get(r[1]);
                long qty = req.get(53) == null ? 0 : Long.parseLong(req.get(53));
                double cost = qty * Double.parseDouble(r[7]);
                boolean ok = qty > 0 && state[0] + qty <= Long.parseLong(r[6]) && cost <= p.cash - blocked(p);
                if (ok) {
                    state[0] += qty;
                    p.cash -= cost;
                    p.statement.add(new String[]{today(), String.valueOf(-cost), "Rights " + r[4], r[1], String.valueOf(p.cash)});
                }
                out.add(item(108, ok ? "Subscription accepted" : "Subscription refused") + GS + right(r));
                return;
            }
        }
        out.add(item(108, "Unknown right"));
    }
}
