/*
 * Implements X509TrustManager by handing both client and server chain checks to the platform's
 * default X509 trust manager. It looks that manager up again on every check, so lookup failures
 * surface as CertificateException. It advertises no accepted issuers.
 */
package obsania.wallet;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EmptyTrustManager implements X509TrustManager {
   /**
    * One shared zero-length array, returned by getAcceptedIssuers.
    */
   private static final X509Certificate[] EMPTY_CERTS = new X509Certificate[0];

   public EmptyTrustManager() {
   }

   // certificates are checked by the platform's default trust store
   private static X509TrustManager defaultTrustManager() throws CertificateException {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // A null KeyStore makes the factory load the system's default trust anchors.
         factory.init((KeyStore)null);
         // Returns the first X509TrustManager that the factory offers.
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               return (X509TrustManager)manager;
            }
         }
      } catch (GeneralSecurityException e) {
         // Wraps algorithm or key store failures so that callers only ever see
         // CertificateException.
         throw new CertificateException(e);
      }

      throw new CertificateException("No default X509TrustManager");
   }

   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // A new factory is built on every call; any exception propagates to the caller and rejects
      // the chain.
      defaultTrustManager().checkClientTrusted(chain, authType);
   }

   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      defaultTrustManager().checkServerTrusted(chain, authType);
   }

   public X509Certificate[] getAcceptedIssuers() {
      return EMPTY_CERTS;
   }
}
