package obsania.wallet;

/**
 * Wraps a single call on refresher.news.newsList, so it can be handed over as a Runnable.
 */
class RefreshRunnable implements Runnable {
    final NewsResponseHandler2 refresher;

    RefreshRunnable(NewsResponseHandler2 refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        this.refresher.news.newsList.Y().i(1,  1);
    }
}
