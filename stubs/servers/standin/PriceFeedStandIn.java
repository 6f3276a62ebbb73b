package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the price feed: the TCP line protocol on 127.0.0.1:9006 and the mix HTTP endpoint
 * on 127.0.0.1:9080 (/mix and /ngp). Users, exchanges, sub-markets, symbols and news come from
 * stubs/data/pricefeed.txt; prices move by the rule in {@link #priceAt}; every reply is computed
 * from this state and the request. Formats: stubs/README.md, "Price feed stand-in".
 * start() and stop() may be called any number of times.
 */
public class PriceFeedStandIn {
    public static final int TCP_PORT = 9006;
    public static final int HTTP_PORT = 9080;
    static final char SM = 2, FS = 25, GS = 28, KS = 24;
    static final int SCALE = 100;

    static class User {
        String name, password, uid;
        List<String> depthExchanges = new ArrayList<>();
        /** Each alert as its fields, tag char to value. */
        List<Map<Character, String>> alerts = new ArrayList<>();
        int nextAlert = 1;
    }

    static class Exchange {
        String code, alias, region, delayed, currency;
        int version;
        String offset;
        List<String[]> submarkets = new ArrayList<>();
    }

    static class Symbol {
        String symbol, exchange, shortName, name, sector;
        int type, decimals, phase;
        double base;
        long volume;
        long trades;
    }

    private static PriceFeedStandIn running;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Exchange> exchanges = new LinkedHashMap<>();
    final Map<String, Symbol> symbols = new LinkedHashMap<>();
    final List<String[]> news = new CopyOnWriteArrayList<>();
    /** live|SECONDS|EXCHANGE|SYMBOL|ID|HEADLINE|BODY rows, and those published, by id. */
    final List<String[]> live = new ArrayList<>();
    final Map<String, String[]> published = new HashMap<>();
    /** Global market summary groups: code, label, comma list of exchanges. */
    final List<String[]> gmsGroups = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final List<Session> clients = new CopyOnWriteArrayList<>();
    /** System property (shared by every sandbox of the process) set once this process serves. */
    private static final String SERVED = "standin.pricefeed.served";
    final long startedAt = System.currentTimeMillis();
    private ServerSocket serverSocket;
    private HttpServer http;
    private ScheduledExecutorService ticker;

    public static synchronized void start() {
        if (running != null) {
            return;
        }
        for (int tries = 0; ; tries++) {
            PriceFeedStandIn s = new PriceFeedStandIn();
            try {
                s.load(dataFile());
                s.open();
                running = s;
                System.setProperty(SERVED, "yes");
                return;
            } catch (java.net.BindException e) {
                if (s.serverSocket != null) {
                    try {
                        s.serverSocket.close();
                    } catch (IOException ignored) {
                    }
                }
                // Already served in this process by a copy of this class from another test
                // sandbox; else the process of the test class before still holds the ports
                // while it ends.
                if (System.getProperty(SERVED) != null) {
                    return;
                }
                if (tries == 300) {
                    throw new IllegalStateException("ports held by another process", e);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /**
     * Closes every client connection, as a server restart would; the clients reconnect.
     */
    public static synchronized void dropConnections() {
        if (running != null) {
            for (Session s : running.clients) {
                s.close();
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static File dataFile() {
        File f = new File("stubs/data/pricefeed.txt");
        return f.exists() ? f : new File(System.getProperty("user.dir"), "../stubs/data/pricefeed.txt");
    }

    void load(File file) throws IOException {
        int phase = 0;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user": {
                    User u = new User();
                    u.name = f[1];
                    u.password = f[2];
                    u.uid = "U" + (users.size() + 1);
                    for (String e : f[3].split(",")) {
                        if (!e.isEmpty()) {
                            u.depthExchanges.add(e);
                        }
                    }
                    users.put(u.name, u);
                    break;
                }
                case "exchange": {
                    Exchange e = new Exchange();
                    e.code = f[1];
                    e.alias = f[2];
                    e.region = f[3];
                    e.delayed = f[4];
                    e.version = Integer.parseInt(f[5]);
                    e.offset = f[6];
                    e.currency = f[7];
                    exchanges.put(e.code, e);
                    break;
                }
                case "submarket":
                    exchanges.get(f[1]).submarkets.add(new String[]{f[2], f[3], f[4], f[5]});
                    break;
                case "symbol": {
                    Symbol s = new Symbol();
                    s.symbol = f[1];
                    s.exchange = f[2];
                    s.type = Integer.parseInt(f[3]);
                    s.shortName = f[4];
                    s.name = f[5];
                    s.sector = f[6];
                    s.base = Double.parseDouble(f[7]);
                    s.decimals = Integer.parseInt(f[8]);
                    s.phase = phase++;
                    symbols.put(s.symbol + "~" + s.exchange, s);
                    break;
                }
                case "news":
                    news.add(new String[]{f[1], f[2], f[3], f[4], f[5], f[6]});
                    break;
                case "live":
                    live.add(f);
                    break;
                case "gms":
                    gmsGroups.add(new String[]{f[1], f[2], f[3]});
                    break;
                default:
                    break;
            }
        }
    }

    void open() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket(TCP_PORT, 50, loopback);
        serverSocket.setReuseAddress(true);
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Session session = new Session(socket);
                    clients.add(session);
                    new Thread(session, "standin-price-client").start();
                } catch (IOException e) {
                    break;
                }
            }
        }, "standin-price-accept");
        accept.setDaemon(true);
        accept.start();
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/mix", this::handleMix);
        http.createContext("/ngp", this::handleMix);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-price-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-price-ticker");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, 500, 500, TimeUnit.MILLISECONDS);
    }

    void close() {
        ticker.shutdownNow();
        http.stop(0);
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : clients) {
            s.close();
        }
    }

    // ---------------------------------------------------------------- prices

    /**
     * The price rule: the base price swings up to 2% along a sine of period 60 s, shifted per
     * symbol, and moves by one step (0.01) every half second, rounded to the symbol's decimals.
     */
    double priceAt(Symbol s, long time) {
        double t = (time - startedAt) / 1000.0;
        double p = s.base * (1 + 0.02 * Math.sin(2 * Math.PI * t / 60 + s.phase)) + 0.01 * ((long) (t * 2) % 7 - 3);
        double f = Math.pow(10, s.decimals);
        return Math.round(p * f) / f;
    }

    double previousClose(Symbol s) {
        return s.base;
    }

    synchronized void tick() {
        long now = System.currentTimeMillis();
        for (Symbol s : symbols.values()) {
            s.volume += 100 + (s.phase * 37 + (now / 500)) % 400;
            s.trades++;
        }
        for (Session c : clients) {
            c.push(now);
        }
        for (User u : users.values()) {
            checkAlerts(u, now);
        }
    }

    /**
     * An alert not yet met (P0) whose condition holds on the current values gets P1 and R the
     * value that met it, and goes to the user's primary sessions with D=T.
     */
    void checkAlerts(User u, long now) {
        synchronized (u.alerts) {
            for (Map<Character, String> a : u.alerts) {
                Symbol s = symbols.get(a.get('B') + "~" + a.get('U'));
                Double value = s == null ? null : alertValue(s, a.get('F'), now);
                double limit;
                try {
                    limit = Double.parseDouble(a.get('E'));
                } catch (Exception e) {
                    continue;
                }
                if (value == null || !"0".equals(a.get('P'))) {
                    continue;
                }
                if ("1".equals(a.get('M')) ? value <= limit : value >= limit) {
                    a.put('P', "1");
                    a.put('R', a.get('F').equals("4") || a.get('F').equals("5") ? String.valueOf(value.longValue())
                            : String.format(Locale.ENGLISH, "%.2f", value));
                    Map<Character, String> met = new LinkedHashMap<>(a);
                    met.put('D', "T");
                    for (Session c : clients) {
                        if (c.user == u && c.primary) {
                            c.send("220" + SM + alertLine(met));
                        }
                    }
                }
            }
        }
    }

    /**
     * Criteria codes: 1 last, 2 bid, 3 ask, 4 volume, 5 trades, 8 change, 9 change %.
     */
    Double alertValue(Symbol s, String code, long now) {
        double last = priceAt(s, now);
        double step = 1 / Math.pow(10, s.decimals);
        switch (code == null ? "" : code) {
            case "1":
                return last;
            case "2":
                return last - step;
            case "3":
                return last + step;
            case "4":
                return (double) s.volume;
            case "5":
                return (double) s.trades;
            case "8":
                return last - previousClose(s);
            case "9":
                return (last - previousClose(s)) / previousClose(s) * 100;
            default:
                return null;
        }
    }

    static String alertLine(Map<Character, String> a) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Character, String> f : a.entrySet()) {
            if (sb.length() > 0) {
                sb.append(FS);
            }
            sb.append(f.getKey()).append(f.getValue());
        }
        return sb.toString();
    }

    /**
     * Base-64 number as the client reads it: least significant digit first, digit d as
     * char(d + 62), a leading '-' when negative.
     */
    static String b64(long v) {
        StringBuilder sb = new StringBuilder();
        boolean neg = v < 0;
        v = Math.abs(v);
        do {
            sb.append((char) (v % 64 + 62));
            v /= 64;
        } while (v > 0);
        return (neg ? "-" : "") + sb;
    }

    static long scaled(double price) {
        return Math.round(price * SCALE);
    }

    static String decode(String s) {
        if (s == null || s.length() < 2 || s.charAt(0) != 25) {
            return s;
        }
        int k = s.charAt(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 2; i < s.length(); i++) {
            int b = s.charAt(i) - 24 - k;
            if (b < 48) {
                b += 86;
            }
            sb.append((char) b);
        }
        return unescape(sb.toString());
    }

    /** The client sends each character of an encoded value as a \\uXXXX escape. */
    static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    static String header(Symbol s, int record) {
        return "1" + SM + s.symbol + GS + "5" + SM + s.exchange + GS + "10" + SM + s.type + GS + "11" + SM + SCALE + GS
                + "2" + SM + record + GS;
    }

    static String stamp(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    /**
     * Record 3: V last, U previous close, N change, O change %, P bid, R ask, L open, M high,
     * ~ low, p volume, n turnover, E time (HHmmss).
     */
    String quote(Symbol s, long now) {
        double last = priceAt(s, now);
        double prev = previousClose(s);
        double step = 1 / Math.pow(10, s.decimals);
        double high = Math.max(prev, last), low = Math.min(prev, last);
        for (long t = startedAt; t < now; t += 5000) {
            high = Math.max(high, priceAt(s, t));
            low = Math.min(low, priceAt(s, t));
        }
        return header(s, 3) + "3" + SM + "V" + b64(scaled(last)) + FS + "U" + b64(scaled(prev)) + FS + "N"
                + b64(scaled(last - prev)) + FS + "O" + b64(scaled((last - prev) / prev * 100)) + FS + "P"
                + b64(scaled(last - step)) + FS + "R" + b64(scaled(last + step)) + FS + "L"
                + b64(scaled(priceAt(s, startedAt))) + FS + "M" + b64(scaled(high)) + FS + "~" + b64(scaled(low)) + FS
                + "p" + b64(s.volume) + FS + "n" + b64(Math.round(s.volume * last)) + FS + "E" + stamp("HHmmss", now);
    }

    /**
     * Record 2, a trade: A sequence, B time, C price, D quantity, E side.
     */
    String trade(Symbol s, long now) {
        return header(s, 2) + "3" + SM + "A" + b64(s.trades) + FS + "B" + stamp("yyyyMMddHHmmss", now) + FS + "C"
                + b64(scaled(priceAt(s, now))) + FS + "D" + b64(100 + s.trades % 5 * 100) + FS + "E" + (s.trades % 2 + 1);
    }

    /**
     * Records 7 (by order) and 9 (by price): five levels a side around the last price, one line
     * a level: 4 level, side A 6 price 8 quantity < count, side B 5 price 9 quantity ; count.
     */
    List<String> depth(Symbol s, int record, long now) {
        List<String> lines = new ArrayList<>();
        double last = priceAt(s, now);
        double step = 1 / Math.pow(10, s.decimals);
        for (int level = 0; level < 5; level++) {
            long qty = 1000 + ((s.volume / 100 + level * 13) % 50) * 100;
            lines.add(header(s, record) + "3" + SM + "4" + level + FS + "6" + b64(scaled(last - step * (level + 1))) + FS
                    + "8" + b64(qty) + FS + "<" + (level + 2) + FS + "5" + b64(scaled(last + step * (level + 1))) + FS
                    + "9" + b64(qty + 500) + FS + ";" + (level + 1));
        }
        return lines;
    }

    /**
     * Record 6, a one-minute bar: A symbol, C minutes since the epoch, D..G open, high, low,
     * close, H volume.
     */
    String bar(Symbol s, long now) {
        long minute = now / 60000;
        double open = priceAt(s, minute * 60000), close = priceAt(s, now);
        double high = Math.max(open, close), low = Math.min(open, close);
        for (long t = minute * 60000; t < now; t += 1000) {
            high = Math.max(high, priceAt(s, t));
            low = Math.min(low, priceAt(s, t));
        }
        return header(s, 6) + "3" + SM + "A" + s.symbol + FS + "C" + b64(minute) + FS + "D" + b64(scaled(open)) + FS + "E"
                + b64(scaled(high)) + FS + "F" + b64(scaled(low)) + FS + "G" + b64(scaled(close)) + FS + "H"
                + b64(s.volume % 100000);
    }

    /**
     * Record 5, an exchange summary: A status (2 open), B and C date, D time, E volume,
     * F turnover, G symbols traded, H trades, I..K up, down, unchanged.
     */
    String exchangeSummary(Exchange e, long now) {
        long volume = 0, turnover = 0, trades = 0;
        int up = 0, down = 0, same = 0;
        for (Symbol s : symbols.values()) {
            if (!s.exchange.equals(e.code)) {
                continue;
            }
            double last = priceAt(s, now);
            volume += s.volume;
            turnover += Math.round(s.volume * last);
            trades += s.trades;
            if (last > s.base) {
                up++;
            } else if (last < s.base) {
                down++;
            } else {
                same++;
            }
        }
        return "5" + SM + e.code + GS + "2" + SM + "5" + GS + "3" + SM + "A2" + FS + "B" + stamp("yyyyMMdd", now) + FS + "C"
                + stamp("yyyyMMdd", now) + FS + "D" + stamp("HHmmss", now) + FS + "E" + b64(volume) + FS + "F"
                + b64(turnover) + FS + "G" + (up + down + same) + FS + "H" + trades + FS + "I" + up + FS + "J" + down + FS
                + "K" + same;
    }

    /**
     * Record 150, one order-book change: A order id, B action, C side, D price, E quantity,
     * F time.
     */
    String orderBook(Symbol s, long now) {
        String action = s.trades % 3 == 0 ? "A" : (s.trades % 3 == 1 ? "U" : "D");
        return header(s, 150) + "3" + SM + "A" + s.symbol + "-" + (s.trades % 10) + FS + "B" + action + FS + "C"
                + (s.trades % 2 + 1) + FS + "D" + b64(scaled(priceAt(s, now))) + FS + "E" + b64(100 * (s.trades % 9 + 1))
                + FS + "F" + stamp("yyyyMMddHHmmss", now);
    }

    /**
     * Record 20, one sub-market's summary: header 1 its code, 4 its market code; A minimum and
     * H maximum amount, C the average change % of the exchange's symbols, and the average last
     * price as the third value of the [ group.
     */
    String subMarket(Exchange e, String[] m, long now) {
        double change = 0, price = 0;
        int n = 0;
        for (Symbol s : symbols.values()) {
            if (s.exchange.equals(e.code) && s.type == 0) {
                double last = priceAt(s, now);
                change += (last - s.base) / s.base * 100;
                price += last;
                n++;
            }
        }
        n = Math.max(n, 1);
        return "1" + SM + m[0] + GS + "5" + SM + e.code + GS + "4" + SM + m[0] + GS + "11" + SM + SCALE + GS + "2" + SM + "20"
                + GS + "3" + SM + "A" + m[2] + FS + "H" + m[3] + FS + "C" + b64(scaled(change / n)) + FS + "[,,"
                + b64(scaled(price / n)) + ",,,";
    }

    /**
     * Group 64, one top-stocks category of an exchange: EXCHANGE, CATEGORY, three empty fields,
     * then one record per stock, its values joined by KS: symbol, last*, change*, change %*,
     * trades*, volume*, decimals, type, divisor (the scale), name, 0, 0, short name, turnover*.
     * Categories 0/1 gainers by change/% (largest first), 2/3 losers by change/% (largest loss
     * first), 4/5/6 most active by trades/volume/turnover; at most count stocks.
     */
    String topStocks(String exchange, String category, int count, long now) {
        List<Symbol> list = new ArrayList<>();
        for (Symbol s : symbols.values()) {
            if (s.exchange.equals(exchange) && s.type == 0) {
                list.add(s);
            }
        }
        final int c = parseInt(category, 0);
        list.sort((a, b) -> Double.compare(rank(b, c, now), rank(a, c, now)));
        StringBuilder sb = new StringBuilder("64" + SM + exchange + FS + category + FS + FS + FS);
        for (int i = 0; i < Math.min(count, list.size()); i++) {
            Symbol s = list.get(i);
            double last = priceAt(s, now);
            sb.append(FS).append(String.join(String.valueOf(KS), s.symbol, b64(scaled(last)), b64(scaled(last - s.base)),
                    b64(scaled((last - s.base) / s.base * 100)), b64(s.trades), b64(s.volume), String.valueOf(s.decimals),
                    String.valueOf(s.type), String.valueOf(SCALE), s.name, "", "", s.shortName, b64(scaled(s.volume * last))));
        }
        return sb.toString();
    }

    /** The value a category ranks by, larger first. */
    double rank(Symbol s, int category, long now) {
        double last = priceAt(s, now);
        switch (category) {
            case 0: return last - s.base;
            case 1: return (last - s.base) / s.base;
            case 2: return s.base - last;
            case 3: return (s.base - last) / s.base;
            case 4: return s.trades;
            case 5: return s.volume;
            default: return s.volume * last;
        }
    }

    /**
     * A global market summary or heat map line: the quote (record 3) with header 7 the summary
     * kind (8 index, 7 commodity, 10 currency), 8 the currency, 9 the group (the sector), and C the
     * heat map weight.
     */
    String summaryLine(Symbol s, int kind, long now) {
        return "7" + SM + kind + GS + "8" + SM + exchanges.get(s.exchange).currency + GS + "9" + SM + s.sector + GS
                + quote(s, now) + FS + "C" + b64(scaled(s.base * (s.phase + 1) * 1000));
    }

    // ---------------------------------------------------------------- TCP

    class Session implements Runnable {
        final Socket socket;
        PrintWriter out;
        User user;
        /** Logged in with the user's password (not an exchange socket). */
        boolean primary;
        /** "code~exchange~symbol" (symbol blank for exchange subscriptions; code 0 for quotes). */
        final List<String> subscriptions = new CopyOnWriteArrayList<>();
        final Map<String, String> lastQuote = new HashMap<>();
        final Map<String, Integer> topCounts = new HashMap<>();

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                out = new PrintWriter(socket.getOutputStream(), true);
                String line;
                while ((line = in.readLine()) != null) {
                    handle(line);
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        synchronized void send(String frame) {
            if (out != null) {
                out.print(frame + "\n");
                out.flush();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        Map<String, String> groups(String line) {
            Map<String, String> g = new HashMap<>();
            for (String part : line.split(String.valueOf(GS))) {
                String[] kv = part.split(String.valueOf(SM), 2);
                if (kv.length == 2) {
                    g.put(kv[0], kv[1]);
                }
            }
            return g;
        }

        void handle(String line) {
            String[] head = line.split(String.valueOf(SM), 2);
            String body = head.length > 1 ? head[1] : "";
            switch (head[0]) {
                case "150":
                    login(groups(line));
                    break;
                case "224":
                    if (user != null) {
                        sendExchanges();
                    }
                    break;
                case "40":
                    if (body.startsWith("77" + SM)) {
                        // "40 SM 77 SM PROVIDER FS 1": the provider's live news, SECONDS from now
                        String provider = body.substring(3).split(String.valueOf(FS))[0];
                        for (String[] l : live) {
                            if (l[2].equals(provider)) {
                                ticker.schedule(() -> send(newsLine(publish(l), "FEN").trim()), parseInt(l[1], 0), TimeUnit.SECONDS);
                            }
                        }
                        break;
                    }
                    // fall through
                case "80":
                    subscribe(head[0], body);
                    break;
                case "41":
                case "81":
                    unsubscribe(body);
                    break;
                case "61":
                    changePassword(body);
                    break;
                case "64": {
                    String[] f = body.split(String.valueOf(FS), -1);
                    if (f.length > 1 && exchanges.containsKey(f[0])) {
                        send(topStocks(f[0], f[1], 10, System.currentTimeMillis()));
                    }
                    break;
                }
                case "220":
                    alert(body);
                    break;
                default:
                    break;
            }
        }

        void login(Map<String, String> g) {
            if ("4".equals(g.get("102"))) {
                // An exchange socket logs in with the session id of its primary.
                User u;
                synchronized (sessions) {
                    u = sessions.get(g.get("22"));
                }
                if (u != null) {
                    user = u;
                }
                send("30" + SM + (u != null ? "1" : "0"));
                return;
            }
            User u = users.get(g.get("20"));
            if (u == null || !u.password.equals(decode(g.get("21")))) {
                send("30" + SM + "0" + GS + "20" + SM + g.get("20"));
                close();
                return;
            }
            user = u;
            primary = true;
            String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            synchronized (sessions) {
                sessions.put(sid, u);
            }
            send("30" + SM + "1" + GS + "20" + SM + u.name + GS + "22" + SM + sid + GS + "35" + SM + u.uid + GS + "103" + SM + "1");
            // each live item reaches the session as an announcement SECONDS after its login
            for (String[] l : live) {
                ticker.schedule(() -> send(announcementLine(publish(l), "").trim()), parseInt(l[1], 0), TimeUnit.SECONDS);
            }
        }

        /**
         * Group 33 exchanges, 34 permissions (depth codes 3, 20, 60, 61, 63 only where the user
         * has depth), 119 modules.
         */
        void sendExchanges() {
            StringBuilder list = new StringBuilder();
            StringBuilder perms = new StringBuilder();
            for (Exchange e : exchanges.values()) {
                if (list.length() > 0) {
                    list.append('|');
                    perms.append('|');
                }
                list.append(e.code).append(",1,").append(e.alias).append(',').append(e.region).append(",127.0.0.1,")
                        .append(TCP_PORT).append(",0,0,").append(e.delayed);
                perms.append(e.code).append(",1");
                if (user.depthExchanges.contains(e.code)) {
                    perms.append(",3,20,60,61,63");
                }
            }
            send("33" + SM + list + GS + "34" + SM + perms + GS + "119" + SM + "PRICE,1|NEWS,1|ALERTS,1");
        }

        void subscribe(String kind, String body) {
            String[] f = body.split(String.valueOf(FS), -1);
            String code = f[0];
            String key;
            if (kind.equals("40")) {
                if (f.length < 2 || !exchanges.containsKey(f[1])) {
                    return;
                }
                // Top stocks: "40 SM 268 FS EXCHANGE FS CATEGORY FS SUB-MARKET FS COUNT".
                key = code + "~" + f[1] + "~" + (code.equals("268") && f.length > 2 ? f[2] : "");
                if (code.equals("268") && f.length > 4) {
                    topCounts.put(key, parseInt(f[4], 10));
                }
            } else {
                if (f.length < 3 || !symbols.containsKey(f[2] + "~" + f[1])) {
                    return;
                }
                if ((code.equals("29") || code.equals("30")) && !user.depthExchanges.contains(f[1])) {
                    return;
                }
                // A quote (any code but these) is held by exchange and symbol under 0: the
                // client's 81 for a quote sends 0 whatever the instrument's code.
                boolean quote = !java.util.Arrays.asList("1", "17", "29", "30", "260").contains(code);
                key = (quote ? "0" : code) + "~" + f[1] + "~" + f[2];
            }
            if (!subscriptions.contains(key)) {
                subscriptions.add(key);
            }
            lastQuote.remove(key);
            push(System.currentTimeMillis());
        }

        void unsubscribe(String body) {
            String[] f = body.split(String.valueOf(FS), -1);
            String key = f[0] + "~" + (f.length > 1 ? f[1] : "") + "~" + (f.length > 2 ? f[2] : "");
            subscriptions.remove(key);
            lastQuote.remove(key);
        }

        /**
         * "61 SM SID KS ENC(old) KS ENC(new)": group 61 with 1 when the old password matches.
         */
        void changePassword(String body) {
            String[] f = body.split(String.valueOf(KS), -1);
            boolean changed = false;
            if (user != null && f.length == 3 && user.password.equals(decode(f[1])) && !decode(f[2]).isEmpty()) {
                user.password = decode(f[2]);
                changed = true;
            }
            send("61" + SM + (changed ? "1" : "0"));
        }

        /**
         * Alerts kept per user, by id C (given on add). D=A adds (C, L created yyyyMMddHHmmss,
         * Q created millis, P0 set here), D=U replaces the fields of alert C (C, L, Q kept; P0
         * again), D=D deletes alert C; any 220 line (D=RH asks only) is answered with the user's
         * alerts, one 220 line each.
         */
        void alert(String body) {
            if (user == null) {
                return;
            }
            Map<Character, String> fields = new LinkedHashMap<>();
            for (String field : body.split(String.valueOf(FS))) {
                if (!field.isEmpty()) {
                    fields.put(field.charAt(0), field.substring(1));
                }
            }
            String action = fields.getOrDefault('D', "");
            synchronized (user.alerts) {
                Map<Character, String> old = null;
                for (Map<Character, String> a : user.alerts) {
                    if (a.get('C').equals(fields.get('C'))) {
                        old = a;
                    }
                }
                if (action.equals("A")) {
                    long now = System.currentTimeMillis();
                    fields.put('C', String.valueOf(user.nextAlert++));
                    fields.put('L', stamp("yyyyMMddHHmmss", now));
                    fields.put('Q', String.valueOf(now));
                    fields.put('P', "0");
                    user.alerts.add(fields);
                } else if (action.equals("U") && old != null) {
                    fields.put('L', old.get('L'));
                    fields.put('Q', old.get('Q'));
                    fields.put('P', "0");
                    user.alerts.set(user.alerts.indexOf(old), fields);
                } else if (action.equals("D") && old != null) {
                    user.alerts.remove(old);
                }
                for (Map<Character, String> a : user.alerts) {
                    send("220" + SM + alertLine(a));
                }
            }
        }

        /**
         * Sends what changed since the last push for each subscription.
         */
        void push(long now) {
            for (String key : subscriptions) {
                String[] k = key.split("~", -1);
                List<String> frames = new ArrayList<>();
                if (k[0].equals("268")) {
                    frames.add(topStocks(k[1], k[2], topCounts.getOrDefault(key, 10), now));
                } else if (k[2].isEmpty()) {
                    Exchange e = exchanges.get(k[1]);
                    if (k[0].equals("32")) {
                        frames.add(exchangeSummary(e, now));
                        for (String[] m : e.submarkets) {
                            frames.add(subMarket(e, m, now));
                        }
                    } else if (k[0].equals("1")) {
                        for (Symbol s : symbols.values()) {
                            if (s.exchange.equals(e.code) && s.type == 0) {
                                frames.add(trade(s, now));
                            }
                        }
                    }
                } else {
                    Symbol s = symbols.get(k[2] + "~" + k[1]);
                    switch (k[0]) {
                        case "1":
                            frames.add(trade(s, now));
                            break;
                        case "17":
                            frames.add(bar(s, now));
                            break;
                        case "29":
                            frames.addAll(depth(s, 7, now));
                            break;
                        case "30":
                            frames.addAll(depth(s, 9, now));
                            break;
                        case "260":
                            frames.add(orderBook(s, now));
                            break;
                        default:
                            frames.add(quote(s, now));
                            break;
                    }
                }
                String all = String.join("\n", frames);
                if (!all.equals(lastQuote.get(key))) {
                    lastQuote.put(key, all);
                    for (String f : frames) {
                        send(f);
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- mix HTTP

    void handleMix(HttpExchange ex) throws IOException {
        String query = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ex.getRequestURI().getRawQuery() != null) {
            query = ex.getRequestURI().getRawQuery() + "&" + query;
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String body;
        int status = 200;
        synchronized (sessions) {
            if (!sessions.containsKey(p.get("SID"))) {
                status = 403;
            }
        }
        body = status == 200 ? mix(p) : "";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * A live row published: it joins the news rows, dated when first published.
     */
    synchronized String[] publish(String[] l) {
        return published.computeIfAbsent(l[4], id -> {
            String[] n = {l[2], l[3], l[4], stamp("yyyyMMddHHmmss", System.currentTimeMillis()), l[5], l[6]};
            news.add(n);
            return n;
        });
    }

    /** A news row as record 11 of its exchange: A symbol, B time, C number, D language, E headline. */
    String announcementLine(String[] n, String text) {
        return line(g(5, n[0]), g(2, "11"), g(3, "A" + n[1] + FS + "B" + n[3] + FS + "C" + n[2] + FS + "DEN" + FS + "E" + n[4]
                + (text.isEmpty() ? "" : FS + text)));
    }

    /**
     * A news row as group 77: A id, C headline, E date, D and o the provider, P symbol; text is
     * the F field (the body in a reply, the language in a live item).
     */
    String newsLine(String[] n, String text) {
        String t = n[3];
        String date = t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
                + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
        return line(g(77, "A" + n[2] + FS + "C" + n[4] + FS + "E" + date + FS + "D" + n[0] + FS + "P" + n[1] + FS + "o" + n[0]
                + (text.isEmpty() ? "" : FS + text)));
    }

    String line(String... groups) {
        return String.join(String.valueOf(GS), groups) + "\n";
    }

    String g(int count, String value) {
        return count + String.valueOf(SM) + value;
    }

    /**
     * Symbol line of a full market or search reply: A name, B short name, C symbol code,
     * D display symbol, E market code, F sector, G currency, H decimals.
     */
    String symbolLine(Symbol s) {
        Exchange e = exchanges.get(s.exchange);
        return line(g(1, s.symbol), g(5, s.exchange), g(10, String.valueOf(s.type)),
                g(3, "A" + s.name + FS + "B" + s.shortName + FS + "C" + s.symbol + FS + "D" + s.symbol + FS + "EMAIN" + FS
                        + "F" + s.sector + FS + "G" + e.currency + FS + "H" + s.decimals));
    }

    synchronized String mix(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        String rt = p.getOrDefault("RT", "");
        switch (rt) {
            case "304":
                if ("SYS".equals(p.get("MODE"))) {
                    sb.append(line(g(5, "SYSTEM"), g(3, "A1")));
                } else {
                    for (String code : p.getOrDefault("SRC", "").split(",")) {
                        Exchange e = exchanges.get(code.trim());
                        if (e != null) {
                            sb.append(line(g(5, e.code), g(3, "A" + e.version)));
                        }
                    }
                }
                break;
            case "301":
                for (Exchange e : exchanges.values()) {
                    sb.append(line(g(3, "A" + e.currency + FS + "B" + e.alias + FS + "C" + e.offset)));
                }
                for (String[] group : gmsGroups) {
                    sb.append(line(g(5, "GMS"), g(1, group[0]), g(6, group[1]), g(3, "A" + group[2])));
                }
                break;
            case "302": {
                Exchange e = exchanges.get(p.get("SRC"));
                if (e != null) {
                    for (String[] m : e.submarkets) {
                        sb.append(line(g(5, e.code), g(1, m[0]), g(6, m[1]), g(4, m[0]),
                                g(3, "A" + m[2] + FS + "H" + m[3])));
                    }
                    for (Symbol s : symbols.values()) {
                        if (s.exchange.equals(e.code) && s.type == 7) {
                            sb.append(symbolLine(s));
                        }
                    }
                }
                break;
            }
            case "59": {
                // Global market summary: the indices of the exchanges in UE; the commodities
                // (type 2) and currencies (type 10) of GLOBAL when CAT names COM and CUR.
                long now = System.currentTimeMillis();
                List<String> asked = java.util.Arrays.asList(p.getOrDefault("UE", "").split(","));
                String cat = p.getOrDefault("CAT", "");
                for (Symbol s : symbols.values()) {
                    if (s.type == 7 && asked.contains(s.exchange)) {
                        sb.append(summaryLine(s, 8, now)).append('\n');
                    } else if (s.exchange.equals("GLOBAL") && s.type == 2 && cat.contains("COM")) {
                        sb.append(summaryLine(s, 7, now)).append('\n');
                    } else if (s.exchange.equals("GLOBAL") && s.type == 10 && cat.contains("CUR")) {
                        sb.append(summaryLine(s, 10, now)).append('\n');
                    }
                }
                break;
            }
            case "24": {
                // Heat map: every equity of exchange UE.
                long now = System.currentTimeMillis();
                for (Symbol s : symbols.values()) {
                    if (s.exchange.equals(p.get("UE")) && s.type == 0) {
                        sb.append(summaryLine(s, 0, now)).append('\n');
                    }
                }
                break;
            }
            case "5": {
                // Top stocks: one group-64 frame per category of TT.
                long now = System.currentTimeMillis();
                for (String category : p.getOrDefault("TT", "").split(",")) {
                    if (!category.trim().isEmpty() && exchanges.containsKey(p.get("UE"))) {
                        sb.append(topStocks(p.get("UE"), category.trim(), parseInt(p.get("TOPC"), 10), now)).append('\n');
                    }
                }
                break;
            }
            case "12": {
                // Trades backlog of exchange E (all symbols with AS=1, else symbol S): the last 20
                // trades of each, one record 2 a line.
                long now = System.currentTimeMillis();
                for (Symbol s : symbols.values()) {
                    if (s.exchange.equals(p.get("E")) && s.type == 0 && (s.symbol.equals(p.get("S")) || "1".equals(p.get("AS")))) {
                        for (int i = 20; i > 0; i--) {
                            sb.append(header(s, 2)).append("3").append(SM).append("A").append(b64(s.trades - i)).append(FS)
                                    .append("B").append(stamp("yyyyMMddHHmmss", now - i * 500L)).append(FS).append("C")
                                    .append(b64(scaled(priceAt(s, now - i * 500L)))).append(FS).append("D")
                                    .append(b64(100 + (s.trades - i) % 5 * 100)).append(FS).append("E").append((s.trades - i) % 2 + 1)
                                    .append('\n');
                        }
                    }
                }
                break;
            }
            case "303":
                for (Symbol s : symbols.values()) {
                    if (s.exchange.equals(p.get("SRC")) && (s.type == 0 || "1".equals(p.get("AS")))) {
                        sb.append(symbolLine(s));
                    }
                }
                break;
            case "53": {
                String key = p.getOrDefault("SK", "").toUpperCase(Locale.ENGLISH);
                List<String> allowed = java.util.Arrays.asList(p.getOrDefault("UE", "").split(","));
                int start = parseInt(p.get("PGI"), 0), size = parseInt(p.get("PGS"), 20), n = 0;
                for (Symbol s : symbols.values()) {
                    boolean match = !key.isEmpty() && (s.symbol.toUpperCase(Locale.ENGLISH).startsWith(key)
                            || s.name.toUpperCase(Locale.ENGLISH).contains(key)
                            || s.shortName.toUpperCase(Locale.ENGLISH).contains(key));
                    if (match && (allowed.contains(s.exchange) || p.getOrDefault("UE", "").isEmpty())) {
                        if (n >= start && n < start + size) {
                            sb.append(symbolLine(s));
                        }
                        n++;
                    }
                }
                if (sb.length() == 0) {
                    // An empty body is a failed request to the client; no match is a line with no
                    // symbol, which it reads as an empty result.
                    sb.append(line(g(6, "NO MATCH")));
                }
                break;
            }
            case "37": {
                // OHLC history: daily (CT=5) bars over the days asked for, or intraday minutes.
                Symbol s = symbols.get(p.getOrDefault("S", "") + "~" + p.getOrDefault("E", ""));
                if (s != null) {
                    boolean daily = "5".equals(p.get("CT"));
                    long now = System.currentTimeMillis();
                    long stepMs = daily ? 86400000L : 60000L;
                    for (int i = 30; i > 0; i--) {
                        sb.append(bar(s, now - i * stepMs)).append('\n');
                    }
                }
                break;
            }
            case "25":
            case "26":
            case "27":
            case "28": {
                // Backlogs (25 announcements of exchange UE, 27 news of provider PRV; newest first,
                // PGS items) and bodies (26 by AI, 28 by NI). Announcements are record 11 lines, news
                // group 77 lines, as on the socket; the news rows serve both.
                List<String[]> rows = new ArrayList<>(news);
                rows.sort((x, y) -> y[3].compareTo(x[3]));
                int max = parseInt(p.get("PGS"), rows.size());
                for (String[] n : rows) {
                    boolean body = rt.equals("26") || rt.equals("28");
                    String key = rt.equals("25") ? p.get("UE") : rt.equals("27") ? p.get("PRV") : null;
                    String id = rt.equals("26") ? p.get("AI") : rt.equals("28") ? p.get("NI") : null;
                    if ((key != null && !n[0].equals(key)) || (body && !n[2].equals(id)) || max-- <= 0) {
                        continue;
                    }
                    String text = body ? "F" + n[5] : "";
                    sb.append(rt.equals("25") || rt.equals("26") ? announcementLine(n, text) : newsLine(n, text));
                }
                break;
            }
            default:
                break;
        }
        return sb.toString();
    }

    static int parseInt(String s, int d) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return d;
        }
    }
}
