package obsania.wallet;

import android.view.View;

class NewsCloseListener implements View.OnClickListener {
    final News news;

    NewsCloseListener(News news) {
        this.news = news;
    }

    public void onClick(View view) {
        news.finish();
    }
}
