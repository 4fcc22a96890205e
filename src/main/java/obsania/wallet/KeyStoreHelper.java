/*
 * Keeps one RSA key pair in the Android Keystore and prepares an OAEP decryption cipher from its
 * private key the first time it is needed. All callers share the instance from getInstance. Each
 * accessor first calls isReady, which loads the keystore, creates the key pair if the alias is
 * missing and initialises the cipher. After one success, the initialized flag skips this work. The
 * cipher is returned directly or wrapped in a fingerprint CryptoObject, and the public key is
 * returned as Base64. Each accessor returns null when preparation fails.
 */
package obsania.wallet;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

class KeyStoreHelper {
   private static KeyStoreHelper instance;
   /**
    * Becomes true only after cipher.init succeeds; while it is false, every accessor repeats the
    * full preparation.
    */
   private boolean initialized;
   private KeyStore keyStore;
   private Cipher cipher;

   private boolean isReady() {
      if (!this.initialized) {
         boolean hasKey = false;
         try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            this.keyStore.load(null);
            if (this.keyStore.containsAlias("Da2F3d30!9sj0#92") || this.generateKey()) {
               hasKey = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (hasKey) {
            try {
               this.keyStore.load(null);
               this.cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
               // OAEP uses SHA-256 as the main digest and SHA-1 inside MGF1.
               OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
               PrivateKey key = (PrivateKey) this.keyStore.getKey("Da2F3d30!9sj0#92", null);
               // Mode 2 is Cipher.DECRYPT_MODE, so this cipher only decrypts with the private key.
               this.cipher.init(2, key, spec);
               this.initialized = true;
            } catch (Exception e) {
               // an invalidated key is regenerated and initialisation retried
               if (e instanceof KeyPermanentlyInvalidatedException && this.generateKey()) {
                  // Re-runs the whole preparation with the newly generated key. If regeneration
                  // fails, the trace is printed and false is returned.
                  return this.isReady();
               }
               e.printStackTrace();
            }
         }
      }

      return this.initialized;
   }

   private KeyStoreHelper() {
   }

   private boolean generateKey() {
      try {
         KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
         // Purpose 2 is KeyProperties.PURPOSE_DECRYPT. Because user authentication is required,
         // the private key works only after the user authenticates, for example through the
         // CryptoObject.
         generator.initialize(new KeyGenParameterSpec.Builder("Da2F3d30!9sj0#92", 2).setDigests("SHA-256", "SHA-512")
                 .setEncryptionPaddings("OAEPPadding").setUserAuthenticationRequired(true).build());
         generator.generateKeyPair();
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Synchronized so that concurrent first calls still create a single instance.
    */
   static synchronized KeyStoreHelper getInstance() {
      if (instance == null) {
         instance = new KeyStoreHelper();
      }

      return instance;
   }

   Cipher getCipher() {
      return this.isReady() ? this.cipher : null;
   }

   android.hardware.fingerprint.FingerprintManager.CryptoObject getCryptoObject() {
      return this.isReady() ? new android.hardware.fingerprint.FingerprintManager.CryptoObject(this.cipher) : null;
   }

   String getPublicKeyBase64() {
      if (this.isReady()) {
         try {
            this.keyStore.load(null);
            PublicKey publicKey = this.keyStore.getCertificate("Da2F3d30!9sj0#92").getPublicKey();
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
            return new String(Base64.encode(publicKey.getEncoded(), 0));
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      return null;
   }
}
