package obsania.wallet;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import com.android.tools.r8.GeneratedOutlineSupport;


public class TlsEnablingSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    private static Socket enableTls12(
            Socket socket
    ) {
        if (socket != null && socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            System.out.println(GeneratedOutlineSupport.newBuilder("__prova__ :: ").append(sslSocket.getSupportedProtocols().toString()).toString());
            String[] supportedProtocols = sslSocket.getSupportedProtocols();
            int length = supportedProtocols.length;
            int i = 0;
            boolean found = false;
            // Restrict to TLS 1.2/1.3 only when the socket supports one of them
            while (true) {
                if (i >= length) {
                    break;
                } else if (supportedProtocols[i].equals("TLSv1.2") || supportedProtocols[i].equals("TLSv1.3")) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
            if (found) {
                sslSocket.setEnabledProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
            }
        }
        return socket;

    }

    public TlsEnablingSocketFactory(
            SSLSocketFactory factory
    ) {
        this.delegate = factory;
    }

    public Socket createSocket(
            String host,
            int port
    ) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        enableTls12(socket);
        return socket;
    }

    public Socket createSocket(
            String host,
            int port,
            InetAddress localHost,
            int localPort
    ) throws IOException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        enableTls12(socket);
        return socket;
    }

    public Socket createSocket(
            InetAddress host,
            int port
    ) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        enableTls12(socket);
        return socket;
    }

    public Socket createSocket(
            InetAddress address,
            int port,
            InetAddress localAddress,
            int localPort
    ) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        enableTls12(socket);
        return socket;
    }

    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    public Socket createSocket(
            Socket baseSocket,
            String host,
            int port,
            boolean autoClose
    ) throws IOException {
        Socket socket = this.delegate.createSocket(baseSocket, host, port, autoClose);
        enableTls12(socket);
        return socket;
    }
}
