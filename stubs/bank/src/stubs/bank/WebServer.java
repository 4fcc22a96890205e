// Stand-in for the bank's HTTP hosts that the app calls (the code's host, now the setting web_host = 127.0.0.1,
// on the ports the code names): terminal list /new/term_gps.php, slider images /1.jpg../10.jpg, provider icons
// /icons/<articul>.png and /icons/lg/<articul>.png, the news API /newsapi.php, city cards /cardss.php, their trips
// /cardhist.php, the card form's order registration /payment/rest/register.do (after OCTKB or an OCPAY result 99),
// and the pages of the news items /news/<name> and of the bank's services /services/<name>.
package stubs.bank;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class WebServer {

    static final String[][] NEWS = {
            {"Новый тариф на переводы", "С 1 марта переводы между кошельками без комиссии.", "tariff"},
            {"Оплата QR-кодом", "Платите в магазинах, показав QR-код из приложения.", "qr"},
            {"Депозит онлайн", "Откройте депозит до 12% годовых прямо в кошельке.", "deposit"}};
    /** The bank's services that the log-in lists (title, description, page name). */
    static final String[][] SERVICES = {
            {"Кредит онлайн", "Заявка на кредит за 5 минут", "credit"},
            {"Депозиты", "До 12% годовых", "deposit"}};
    private final Bank bank;
    private final List<HttpServer> servers = new ArrayList<>();

    WebServer(Bank bank) {
        this.bank = bank;
    }

    static String ports() {
        return System.getProperty("bank.web.ports", "7777,84,81");
    }

    static String url(int port, String path) {
        return "http://" + System.getProperty("bank.web.host", "127.0.0.1") + ":" + port + path;
    }

    static String sign(String body) {
        return Bank.md5("stand-in-merchant-key" + body);
    }

    void start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        for (String port : ports().split(",")) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port.trim())), 20);
            http.createContext("/", this::serve);
            http.start();
            servers.add(http);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        try (ex) {
            if (path.equals("/new/term_gps.php")) {
                send(ex, 200, "text/html; charset=windows-1251", terminals().getBytes(BankServer.CP1251));
            } else if (path.matches("/([1-9]|10)\\.jpg")) {
                send(ex, 200, "image/jpeg", image(path, "jpg", 640, 300));
            } else if (path.matches("/icons/(lg/)?[A-Za-z0-9]+\\.png")) {
                send(ex, 200, "image/png", image(path.substring(path.lastIndexOf('/')), "png", 96, 96));
            } else if (path.equals("/newsapi.php")) {
                send(ex, 200, "application/json; charset=utf-8", news(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/cardss.php")) {
                String ok = Bank.md5("SIGN_SALT_PLACEHOLDER" + query.getOrDefault("phone", "")).equalsIgnoreCase(query.getOrDefault("sign", "")) ? "0" : "1";
                send(ex, 200, "application/json; charset=utf-8", cityCards(ok.equals("0") ? query.get("phone") : null).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/cardhist.php")) {
                send(ex, 200, "application/json; charset=utf-8", cardHistory(query.getOrDefault("card", "")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/payment/rest/register.do") && ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", register(body, ex.getRequestHeaders().getFirst("X-Sign")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/payment/form")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>Оплата заказа " + query.get("order") + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (page(path) != null) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + page(path) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private String terminals() {
        StringBuilder s = new StringBuilder("<response><action>term</action><code>").append(bank.terminals.length > 0 ? "1" : "2").append("</code>");
        for (int i = 0; i < bank.terminals.length; i++) {
            if (i > 0) s.append("@!@");
            String[] t = bank.terminals[i];
            s.append(BankServer.tag("typ", t[0])).append(BankServer.tag("term", t[1])).append(BankServer.tag("adress", t[2]))
                    .append(BankServer.tag("lat", t[3])).append(BankServer.tag("lng", t[4]));
        }
        return s.append("</response>").toString();
    }

    private static String news(Map<String, String> query) {
        int start = parse(query.get("start"), 0);
        int count = parse(query.get("count"), 10);
        StringBuilder s = new StringBuilder();
        for (int i = start; i < Math.min(NEWS.length, start + count); i++) {
            if (s.length() > 0) s.append(',');
            s.append("{\"newsid\":\"").append(i + 1).append("\",\"target\":\"_blank\",\"title\":\"").append(b64(NEWS[i][0]))
                    .append("\",\"content\":\"").append(b64(NEWS[i][1])).append("\",\"ImageUrl\":\"").append(b64(url(7777, "/" + (i + 1) + ".jpg")))
                    .append("\",\"url\":\"").append(b64(url(7777, "/news/" + NEWS[i][2]))).append("\"}");
        }
        return "{\"status\":\"" + (s.length() > 0 ? "0" : "1") + "\",\"result\":[" + s + "]}";
    }

    /** The title of the news item (/news/<name>) or service (/services/<name>) whose page this is, or null. */
    private static String page(String path) {
        for (String[] item : NEWS) if (path.equals("/news/" + item[2])) return item[0];
        for (String[] item : SERVICES) if (path.equals("/services/" + item[2])) return item[0];
        return null;
    }

    /** The city cards of a phone (null: a bad sign) as WalletQRList reads them. */
    private String cityCards(String phone) {
        StringBuilder s = new StringBuilder();
        synchronized (bank) {
            for (Bank.CityCard c : bank.cityCards) if (c.phone.equals(phone)) {
                if (s.length() > 0) s.append(',');
                s.append("{\"Card\":\"").append(c.card).append("\",\"Tarif\":\"").append(c.tarif).append(", баланс ").append(Bank.fmt(c.balance))
                        .append(" TJS\",\"ExpireDate\":\"").append(c.expireDate).append("\",\"Ticket\":\"").append(c.ticket).append("\"}");
            }
        }
        return "{\"Result\":\"" + (phone == null ? "1" : "0") + "\",\"Cards\":[" + s + "]}";
    }

    /** The trips of a city card, newest last; the balances before and after each are worked back from the card's balance. */
    private String cardHistory(String card) {
        List<String> rows = new ArrayList<>();
        synchronized (bank) {
            for (Bank.CityCard c : bank.cityCards) if (c.card.equals(card)) {
                java.math.BigDecimal after = c.balance;
                for (int i = c.trips.size() - 1; i >= 0; i--) {
                    String[] t = c.trips.get(i);
                    java.math.BigDecimal price = Bank.money(t[4]), before = after.add(price);
                    rows.add(0, "{\"Terminal\":\"" + t[0] + "\",\"Plate\":\"" + t[1] + "\",\"Line\":\"" + t[2] + "\",\"Date\":\"" + Bank.shown(t[3])
                            + "\",\"Amount\":\"" + Bank.fmt(price) + "\",\"Price\":\"" + Bank.fmt(price) + "\",\"AmountBefore\":\"" + Bank.fmt(before)
                            + "\",\"AmountAfter\":\"" + Bank.fmt(after) + "\"}");
                    after = before;
                }
            }
        }
        return "{\"Result\":\"" + (rows.isEmpty() ? "1" : "0") + "\",\"Rows\":[" + String.join(",", rows) + "]}";
    }

    /** Registers the order of a card form: the body must carry the sign given by OCTKB/OCPAY. */
    private String register(String body, String signature) {
        Matcher m = Pattern.compile("\"ExtID\"\\s*:\\s*\"?([^\",}]+)").matcher(body);
        synchronized (bank) {
            if (!sign(body).equalsIgnoreCase(String.valueOf(signature)) || !m.find() || !bank.bindings.containsKey(m.group(1)))
                return "{\"errorCode\":\"5\",\"errorMessage\":\"Неверная подпись запроса\"}";
            String ext = m.group(1);
            if (!bank.paidBindings.contains(ext)) bank.paidBindings.add(ext);
            String order = "ORD" + bank.next();
            return "{\"FormURL\":\"" + url(7777, "/payment/form?order=" + order) + "\",\"OrderId\":\"" + order + "\",\"ExtId\":\"" + ext + "\"}";
        }
    }

    /** A plain solid image, its colour taken from the name so that different pictures differ. */
    private static byte[] image(String name, String format, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.8f);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
