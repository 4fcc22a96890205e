package obsania.wallet;

class PaymentLinkRunnable implements Runnable
{
    final MyCardsLoadTask source;
    final TagExtractor parser;
    final String text;
    
    PaymentLinkRunnable(final MyCardsLoadTask source, final TagExtractor parser, final String text) {
        this.source = source;
        this.parser = parser;
        this.text = text;
    }
    
    @Override
    public void run() {
        final String tagValue = this.parser.extractTag("sign", this.text, "");
        final String tagValue2 = this.parser.extractTag("link", this.text, "");
        final String tagValue3 = this.parser.extractTag("hl", this.text, "");
        final String tagValue4 = this.parser.extractTag("hv", this.text, "");
        final String tagValue5 = this.parser.extractTag("hs", this.text, "");
        new CardsFormTask(this.source.cards, null).execute(new String[] { tagValue2, tagValue, this.source.cards.json2.toString(), tagValue3, tagValue4, tagValue5 });
    }
}
