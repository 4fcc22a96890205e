package obsania.wallet;

class PaymentLinkRunnable2 implements Runnable {
    final CardRequestTask task;
    final String data;
    final TagExtractor parser;

    PaymentLinkRunnable2(CardRequestTask cardrequesttask, TagExtractor tagextractor, String s) {
        task = cardrequesttask;
        parser = tagextractor;
        data = s;
    }

    public void run() {
        String s1 = parser.extractTag("sign", data, "");
        String s2 = parser.extractTag("link", data, "");
        String s3 = parser.extractTag("hl", data, "");
        String s4 = parser.extractTag("hv", data, "");
        String s5 = parser.extractTag("hs", data, "");
        (new FormRequestTask2(task.cards, null)).execute(new String[]{
            s2, s1, task.cards.requestJson.toString(), s3, s4, s5
        });
    }
}
