/*
 * Reads sign, link, hl, hv and hs from the reply XML. It then starts CreditPaymentTask for the
 * owner's host with those values and the host's JSON body.
 */
package obsania.wallet;

class SendSignedLinkRunnable implements Runnable {
    final ProgressTask owner;
    final ResponseParser reader;
    final String xml;

    SendSignedLinkRunnable(ProgressTask owner, ResponseParser reader, String xml) {
        this.owner = owner;
        this.reader = reader;
        this.xml = xml;
    }

    @Override
    public void run() {
        final String sign = reader.extractTag("sign", xml, "");
        final String link = reader.extractTag("link", xml, "");
        final String hl   = reader.extractTag("hl",   xml, "");
        final String hv   = reader.extractTag("hv",   xml, "");
        final String hs   = reader.extractTag("hs",   xml, "");

        // Arguments follow the same positional order as the receipt flow: link, sign, body JSON,
        // hl, hv, hs.
        new CreditPaymentTask(owner.host, null).execute(new String[]{
                link, sign, owner.host.jsonBody.toString(), hl, hv, hs
        });
    }
}
