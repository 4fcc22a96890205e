/*
 * Performs one blocking request and reply exchange with a server over a TLS 1.2 socket. The
 * constructor stores the target and the message. sendRequest then connects, checks the
 * certificate's host name, writes the message, and reads until the reply's six-digit length prefix
 * matches the characters gathered. It passes the whole reply, prefix included, to the
 * ProgressListener, and reports failures to the same listener as a fixed error text that also
 * carries a prefix. stopClient can be called from another thread to end the read loop and close
 * the socket.
 */
package obsania.wallet;

import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ApiService {

    public String message;
    /**
     * Static, so each constructor call overwrites the host and port seen by every instance.
     */
    public static String host = "";
    public static int port = 3434;
    PrintWriter writer;
    DataInputStream reader;
    private String response = "";

    /**
     * Each read takes at most 64 KiB, so a longer reply arrives over several passes of the loop.
     */
    byte[] buffer = new byte[65536];
    /**
     * Ends the read loop; the inner catch also checks it to tell whether a reply was already
     * delivered.
     */
    boolean received = false;

    private ProgressListener callback = null;
    SSLSocket socket;

    public void sendRequest() {

        try {
            Log.e("TCP Client", "C: Connecting...");
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // Null key and trust managers make the context use the platform defaults.
            context.init(null, null, new SecureRandom());

            SSLSocketFactory factory = null;
            // On API 19 and below the context's factory is wrapped in TlsEnablingSocketFactory;
            // newer versions use it directly.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                factory = new TlsEnablingSocketFactory(
                        context.getSocketFactory());
            } else {
                factory = context.getSocketFactory();
            }
            Log.e("IP", host + "____");

            socket = (SSLSocket)factory.createSocket(host, port);
            try {
                socket.startHandshake();
                // SSLSocket does not check the host name itself, so after the handshake the
                // default HTTPS verifier compares host with the peer certificate; a mismatch
                // throws into the inner catch.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
                    throw new SSLPeerUnverifiedException("Host name does not match certificate: " + host);
                }
                writer = new PrintWriter(new BufferedWriter(
                        new OutputStreamWriter(socket.getOutputStream())), true);
                Log.e("TCP Client", "C: Sent.");
                Log.e("TCP Client", "C: Done.");
                reader = new DataInputStream(socket.getInputStream());



                String line = message;
                if (writer != null && !writer.checkError()  ) {
                    // write does not trigger PrintWriter's auto-flush, which only println and
                    // printf do, hence the explicit flush.
                    writer.write(line);
                    writer.flush();

                }
                // The first six characters of the reply hold its total length
                while (!received ) {

                    int num = reader.read(buffer);
                    // windows-1251 is a single-byte charset, so each byte read becomes one char
                    // and the length check below counts bytes.
                    String str = new String(buffer, 0, num, "windows-1251");
                    response = response +  str;

                    // Example: the reply "000012abcdef" is 12 characters and its prefix parses to
                    // 12, so the loop stops; if only "000012abc" has arrived, 9 is not 12 and
                    // another read follows.
                    if(response.length() == Integer.parseInt(response.substring(0,6))) received = true;
                }
                Log.e("RESPONSE FROM SERVER", "S: Received Message");
                // The listener gets the reply with its prefix; consumers strip the first six
                // characters.
                callback.onProgress(response);



            } catch (Exception e) {
                // Skipped when received is true, so an abort from stopClient or a failure after
                // delivery sends no error text.
                if (!received) callback.onProgress("000041Нет соединения с интернетом!");
                Log.e("TCP", "S: Error", e);
            } finally {

                socket.close();
            }
        }    catch (Exception e) {
            // Reached when context setup or socket creation fails; the error text begins with a
            // six-character prefix like a real reply.
            callback.onProgress("000041Нет соединения с интернетом!");
            Log.e("TCP", "C: Error", e);
        }

    }
    /**
     * Runs the exchange on the caller's thread; the class implements no interface here.
     */
    public void run() { sendRequest(); }

    // Ends the exchange: a reply still awaited is dropped and the socket closed.
    public void stopClient() {
        // Setting received first also stops the inner catch from reporting an error when closing
        // the socket breaks a blocked read.
        received = true;
        // The null check covers a stop that comes before sendRequest has created the socket.
        try { if (socket != null) socket.close(); } catch (Exception e) { Log.e("TCP", "C: Error", e); }
    }

    public void Stop() { stopClient(); }

    public ApiService(String ip, int pt, String msg, ProgressListener cb) {
        host = ip;
        port = pt;
        callback = cb;
        message = msg;
    }
}
