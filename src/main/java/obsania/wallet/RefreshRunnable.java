package obsania.wallet;

/**
 * Wraps a single call on refresher.news.recyclerView, so it can be handed over as a Runnable.
 */
class RefreshRunnable implements Runnable {
    final NewsResponseHandler refresher;

    RefreshRunnable(NewsResponseHandler refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        this.refresher.news.recyclerView.getRecycledViewPool().setMaxRecycledViews(1,  1);
    }
}
