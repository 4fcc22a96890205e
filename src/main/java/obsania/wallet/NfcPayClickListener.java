/*
 * Click handler that builds the payment token for the selected card, swaps the card block and pay
 * button for the animation block, and hands the token to MyApDuService through static fields. The
 * token holds the card number, phone, timestamp and an MD5 hex digest of these plus the stored
 * IMEI. It is DES-encrypted and written as uppercase hex.
 */
package obsania.wallet;

import android.util.Log;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class NfcPayClickListener implements View.OnClickListener{
	
	final NFCPay activity;
	
	NfcPayClickListener(NFCPay v){
		activity = v;
	}
	
	@Override
    public void onClick(View view) {
		String ph= NFCPay.preferences.getString("phone", "");
		String pan = activity.cardNumbers.get(activity.selectedIndex).toString();
		String imei = NFCPay.preferences.getString("imei", "");
		
		final Calendar c = Calendar.getInstance(); 
		// Twelve-digit local timestamp with two digits each for year, month, day, hour, minute and
		// second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		String strDate = dateFormat.format(c.getTime());
		
		activity.linearBlock.setVisibility(View.GONE);
        activity.animeBlock.setVisibility(View.VISIBLE);
        activity.payButton.setVisibility(View.GONE);
        
        String hex="";
        
		String s = pan+ph+strDate+imei;
		MessageDigest messageDigest;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(s.getBytes());
			byte[] messageDigestMD5 = messageDigest.digest();
			StringBuilder hexString = new StringBuilder();
		    // Each byte becomes two lowercase hex digits, so 0x0A gives "a", padded to "0a"; if
		    // MD5 is unavailable, hex stays empty.
		    for (byte aMessageDigest : messageDigestMD5) {
		            hex = Integer.toHexString(0xFF & aMessageDigest);
		        while (hex.length() < 2) hex = "0" + hex;
		        hexString.append(hex);
		    }
		    hex = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		String stringToEncrypt = pan+"#"+ph+"#"+strDate+"#"+hex;
		String hexFinalString;
		try {
			 
			// Cipher.getInstance("DES") uses the provider's default mode and padding; each output
			// byte becomes two uppercase hex digits, so 0xAB gives "AB".
			SecretKeySpec secretKey = new SecretKeySpec("CHANGEME".getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] plainTextByte = stringToEncrypt.getBytes();
			byte[] encryptedByte = cipher.doFinal(plainTextByte);
			
			byte[] b = encryptedByte;
			final char[] hexArray = "0123456789ABCDEF".toCharArray();
			char[] hexChars = new char[b.length * 2];
			int v;
			for ( int j = 0; j < b.length; j++ ) {
			    v = b[j] & 0xFF;
			    hexChars[j * 2] = hexArray[v >>> 4];
			    hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			hexFinalString = new String(hexChars);
		} catch (Exception ex) { 
			Log.e("ERROR", ex.getMessage());
			System.out.println("Error while encrypting: "+ex.toString());
			hexFinalString = null;
		} 
		
		MyApDuService.responseData = hexFinalString+"#000000";
		MyApDuService.activity = activity.activity;
    }
}
