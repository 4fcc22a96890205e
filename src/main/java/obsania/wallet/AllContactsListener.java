package obsania.wallet;

class AllContactsListener implements WalletMarker {

    final AllContacts target;

    AllContactsListener(AllContacts contacts) {
        this.target = contacts;
    }
}
