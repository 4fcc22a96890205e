package obsania.wallet;

/** Sends the edited profile from a worker thread (Person.saveProfile waits for the connection). */
class PersonInitRunnable implements Runnable {
    final PersonSubmitClickListener listener;

    PersonInitRunnable(PersonSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Person.saveProfile(listener.person);
    }
}
