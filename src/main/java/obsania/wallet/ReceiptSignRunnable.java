/*
 * Reads sign, link, hl, hv and hs from the reply XML. It then starts PaymentFormRequestTask for
 * the owner's host with those values and the host's request JSON.
 */
package obsania.wallet;

class ReceiptSignRunnable implements Runnable {
    final ProgressTask2 owner;
    final ResponseParser reader;
    final String xml;

    ReceiptSignRunnable(ProgressTask2 owner, ResponseParser reader, String xml) {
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

        // The task receives them in the order link, sign, JSON, hl, hv, hs, which differs from the
        // order they are read above.
        new PaymentFormRequestTask(owner.host, null).execute(
                link, sign, owner.host.requestJson.toString(), hl, hv, hs
        );
    }
}
