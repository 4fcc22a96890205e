package obsania.wallet;

import android.os.Handler;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class NewsResponseHandler implements Response.Listener {
    final News news;

    NewsResponseHandler(News news) {
        this.news = news;
    }

    public void onResponse(Object response) {
        JSONObject jsrsp = (JSONObject) response;

        try {
            if (jsrsp.getString("status").equals("0")) {
                news.offset += 10;
                JSONArray arr = jsrsp.getJSONArray("result");
                news.pageLoader.removeLoadingItem();

                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject obj = arr.getJSONObject(i);
                    TextBean textBean = new TextBean();
                    String imageUrl = obj.getString("ImageUrl");
                    imageUrl = news.decodeBase64(imageUrl);
                    String title = obj.getString("title");
                    title = news.decodeBase64(title);
                    String content = obj.getString("content");
                    content = news.decodeBase64(content);
                    String url = obj.getString("url");
                    url = news.decodeBase64(url);
                    String target = obj.getString("target");
                    String newsId = obj.getString("newsid");
                    textBean.setText2(imageUrl);
                    textBean.setText1(title);
                    textBean.setText3(content);
                    textBean.setText4(url);
                    textBean.setText5(target);
                    news.newsItems.add(textBean);
                }

                news.recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 20);
                news.pageLoader.notifyItemRemoved(news.pageLoader.getItemCount());
                news.pageLoader.notifyDataSetChanged();
                news.newsAdapter.loadRequested = false;
                Handler handlerDeferred = new Handler();
                handlerDeferred.post(new RefreshRunnable(this));
            } else {
                news.pageLoader.removeLoadingItem();
                news.pageLoader.notifyItemRemoved(news.pageLoader.getItemCount());
                news.newsAdapter.loadRequested = false;
            }
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        } catch (UnsupportedEncodingException encEx) {
            encEx.printStackTrace();
        }
    }
}
