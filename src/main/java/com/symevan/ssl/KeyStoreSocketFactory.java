package com.symevan.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory that trusts the certificates of the given key store, or the platform's
 * when the store is empty.
 */
public class KeyStoreSocketFactory extends SSLSocketFactory {

	private final SSLContext context = SSLContext.getInstance("TLS");

	public KeyStoreSocketFactory(KeyStore trustStore) throws Exception {
		super(trustStore);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trustStore.size() > 0 ? trustStore : null);
		context.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return context.getSocketFactory().createSocket();
	}
}
