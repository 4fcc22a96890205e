// Stand-in for the bank's wallet server (the host behind the prefs "ipaddress"/"port"), which can't be had.
// It speaks what obsania.wallet.ApiService speaks: TLS on loopback, a request "OC<CMD>" + fields split by "$|$"
// (OCPIN/OCSMS/OCFGT1/OCBLN/OCREG: "$$") ending in "##"; a windows-1251 reply with a 6-digit length prefix
// counting the whole reply. Each answer is computed from the data in Bank. One handler file per area registers
// its commands here; WebServer serves the HTTP paths the app calls.
package stubs.bank;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class BankServer {

    public interface Handler {
        String handle(Request request);
    }

    /** One request: its command name and its fields. */
    public static class Request {
        public final String name;
        public final String[] fields;

        Request(String name, String[] fields) {
            this.name = name;
            this.fields = fields;
        }

        public String f(int i) {
            return i < fields.length ? fields[i].trim() : "";
        }
    }

    static final Charset CP1251 = Charset.forName("windows-1251");
    static final List<String> DOLLAR_COMMANDS = Arrays.asList("OCPIN", "OCSMS", "OCFGT1", "OCBLN", "OCREG");
    static final String PASSWORD = "changeit";
    private static BankServer running;

    public final Bank bank = new Bank();
    public final int port;
    private final Map<String, Handler> handlers = new HashMap<>();
    private SSLServerSocket serverSocket;
    private WebServer web;

    public BankServer(int port) {
        this.port = port;
        StartCommands.register(this);
        CardCommands.register(this);
        PaymentCommands.register(this);
        BillCommands.register(this);
        HistoryCommands.register(this);
        MoneyCommands.register(this);
    }

    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Starts the server once per JVM on the port of the property "bank.port" (default 3434) and returns it. */
    public static synchronized BankServer start() {
        if (running == null) {
            try {
                BankServer server = new BankServer(Integer.getInteger("bank.port", 3434));
                server.listen();
                running = server;
            } catch (Exception e) {
                throw new IllegalStateException("bank stand-in does not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("bank.port", args[0]);
        BankServer server = start();
        System.out.println("Bank stand-in: TLS on 127.0.0.1:" + server.port + ", HTTP on ports " + WebServer.ports());
        Thread.currentThread().join();
    }

    void listen() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = keyStore()) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        serverSocket = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bank-stand-in");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        web = new WebServer(bank);
        web.start();
    }

    private static InputStream keyStore() throws IOException {
        String path = System.getProperty("bank.keystore", "stubs/bank/localhost.p12");
        java.io.File file = new java.io.File(path);
        if (!file.exists()) file = new java.io.File(System.getProperty("user.dir"), "../" + path);
        return new java.io.FileInputStream(file);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            String text = readRequest(s.getInputStream());
            String reply = text == null ? error("1", "Пустой запрос") : answer(text);
            OutputStream out = s.getOutputStream();
            out.write(frame(reply).getBytes(CP1251));
            out.flush();
        } catch (IOException e) {
            System.err.println("bank stand-in: " + e);
        }
    }

    /** Reads the bytes up to and including "##"; null when the peer closes before. */
    static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        int last = -1;
        while ((b = in.read()) != -1) {
            bytes.write(b);
            if (b == '#' && last == '#') return bytes.toString(StandardCharsets.UTF_8);
            last = b;
        }
        return null;
    }

    /** The reply text (without its length prefix) for one request text. */
    public String answer(String text) {
        String body = text.endsWith("##") ? text.substring(0, text.length() - 2) : text;
        String name = body.startsWith("OCFGT1") ? "OCFGT1" : body.substring(0, Math.min(5, body.length()));
        body = body.substring(name.length());
        String separator = DOLLAR_COMMANDS.contains(name) ? "\\$\\$" : "\\$\\|\\$";
        Handler handler = handlers.get(name);
        if (handler == null) return error("1", "Неизвестная команда " + name);
        synchronized (bank) {
            return handler.handle(new Request(name, body.split(separator, -1)));
        }
    }

    /** Puts the 6-digit length prefix, which counts the whole reply, in front of the reply. */
    static String frame(String reply) {
        return String.format("%06d", reply.length() + 6) + reply;
    }

    public static String tag(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    public static String ok(String coment) {
        return tag("result", "10") + tag("coment", coment);
    }

    public static String error(String result, String coment) {
        return tag("result", result) + tag("coment", coment);
    }

    /** result 10 and the records joined by "@!@", or result 0 with the given text when there are none. */
    public static String list(List<String> records, String empty) {
        if (records.isEmpty()) return error("0", empty);
        return tag("result", "10") + String.join("@!@", records);
    }

    public static final String NO_AUTH = "Неверный логин или пароль. Войдите заново.";
}
