package obsania.wallet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private WalletEventMarker listener;
    public static boolean loadRequested;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager, WalletEventMarker walletEvent) {
        this.layoutManager = linearLayoutManager;
        this.listener = walletEvent;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx == 0 && dy == 0) return;
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (!loadRequested) {
            if (totalItemCount <= (lastVisibleItem + 2) && totalItemCount != 0) {
                if (listener != null) {
                    ((News)listener).loadNews();
                }
                loadRequested = true;
            }
        }
    }
}
