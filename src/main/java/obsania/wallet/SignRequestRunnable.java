/*
 * Pulls the sign, link, hl, hv and hs values from the response payload and starts PostRequestTask
 * with them and the payment's JSON request. The argument order is link, signature, JSON, hl, hv,
 * hs.
 */
package obsania.wallet;

class SignRequestRunnable implements Runnable {
   final PaymentSendTask host;
   final ResponseParser signer;
    final String payload;

    SignRequestRunnable(PaymentSendTask host, ResponseParser rsaSigner, String signString) {
        this.host = host;
        this.signer = rsaSigner;
        this.payload = signString;
    }

    @Override
    public void run() {
      String signature = signer.extractTag("sign", payload, "");
        String link = signer.extractTag("link", payload, "");
      String hl = signer.extractTag("hl", payload, "");
      String hv = signer.extractTag("hv", payload, "");
      String hs = signer.extractTag("hs", payload, "");
       new PostRequestTask(host.payment, null).execute(new String[]{link, signature, host.payment.jsonRequest.toString(), hl, hv, hs});
    }
}
