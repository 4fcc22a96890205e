/*
 * Blocking client for one exchange. The constructor stores host and port in static fields shared
 * by all instances, plus the command and listener. run() connects with a 3-second timeout, sends
 * the command, reads until the reply is complete and passes it to the listener. If the connect
 * fails it is only logged, and the next stream call throws. That failure, or any later one,
 * reaches the listener as a fixed length-prefixed error text. run() does network I/O, so it must
 * be called off the main thread.
 */
package obsania.wallet;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TCPClient {
    public static String SERVERIP = ""; public static int SERVERPORT = 0;
    private String serverMessage = "", msg = ""; byte[] messageByte = new byte[65536]; boolean end = false; private OnMessageReceived mMessageListener = null;
    private boolean mRun = false;
    PrintWriter out; DataInputStream in; public String comand;

    public interface OnMessageReceived { public void messageReceived(String message); }

    public TCPClient(String ipaddress, int port, String command, OnMessageReceived listener) { SERVERIP = ipaddress; SERVERPORT = port; mMessageListener = listener; comand = command; }
    public void sendMessage(String message){ if (out != null && !out.checkError()) { msg = message; out.write(message); out.flush(); } }
    public void stopClient(){ mRun = false; }

    public void run() {
        mRun = true;
        try {
            Log.e("TCP Client", "C: Connecting..."); Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(SERVERIP, SERVERPORT), 3000);
            } catch (IOException e) { Log.e("TCP", "C: Error", e); } catch (IOError e) { Log.e("TCP", "C: Error", e);} catch (Exception e) { Log.e("TCP", "C: Error", e);}
            try { out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream())), true); Log.e("TCP Client", "C: Sent."); Log.e("TCP Client", "C: Done.");
                in = new DataInputStream(s.getInputStream()); Log.e("MSG", comand); sendMessage(comand); int bytesRead;
                // the first six characters of a reply hold its total length
                while (!end) { bytesRead = in.read(messageByte); serverMessage += new String(messageByte, 0, bytesRead, "windows-1251");
                    // Reads are appended until the decoded length equals the six-digit prefix;
                    // e.g. "000010abcd" is 10 characters and ends the loop, while a shorter
                    // partial read loops again. windows-1251 maps one byte to one character. A
                    // closed stream returns -1, which makes the String constructor throw and
                    // yields the error text.
                    if(serverMessage.length() == Integer.parseInt(serverMessage.substring(0,6))){ end = true; } }
                mMessageListener.messageReceived(serverMessage); }
            catch (Exception e) { mMessageListener.messageReceived("000041Не возможно соединиться с сервером!"); Log.e("TCP", "S: Error", e); }
            finally { s.close(); }
        } catch (Exception e) { mMessageListener.messageReceived("000041Не возможно соединиться с сервером!"); Log.e("TCP", "C: Error", e); }
    }
}
