/*
 * Handles a Volley JSON reply for the news feed. When status is "0" it advances the paging offset
 * by 10 and turns each result entry into a TextBean, using fields decoded with News.decodeBase64.
 * Each bean is appended to the shared News.newsItems list. It then updates the recycler view and
 * page loader, clears the adapter's loading flag and posts a RefreshRunnable. Any other status
 * changes nothing, and parse or decoding errors are only printed.
 */
package obsania.wallet;

import android.os.Handler;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsResponseHandler2 implements Response.Listener<JSONObject> {
  final News news;
  NewsResponseHandler2(News news) {
	super();
	this.news =news;
  }

  @Override
  public void onResponse(JSONObject response) {
      try {
        String errorCode = response.getString("status");
        if (errorCode.equals("0")) {
          // The offset moves before the entries are parsed, so a JSONException partway through
          // leaves it advanced with only some items added.
          news.offset+=10;
          JSONArray elements = response.getJSONArray("result");
          news.pageLoader.r();
	      for (int i = 0; i < elements.length(); i++) {
	          JSONObject element = elements.getJSONObject(i);
            TextBean item = new TextBean();
            String imageUrl = News.decodeBase64(element.getString("ImageUrl"));
            String title = News.decodeBase64(element.getString("title"));
            String content = News.decodeBase64(element.getString("content"));
            String url = News.decodeBase64(element.getString("url"));
            // Unlike the other fields, target is stored as received, without decoding.
            String source = element.getString("target");
            // The value is discarded, but a missing newsid key still throws JSONException and
            // stops the loop.
            element.getString("newsid");
            item.setText2(imageUrl);
            item.setText1(title);
            item.setText3(content);
            item.setText4(url);
            item.setText5(source);
	      	News.newsItems.add(item);
	      }

        news.recyclerView.Y().i(1, 20);
        news.pageLoader.h(news.pageLoader.b());
        news.pageLoader.f();
        news.newsAdapter.isLoading =false;
        // Handler() binds to the looper of the thread running this callback, so the refresh is
        // queued there after the current work.
        Handler mainHandler0 = new Handler();
        Runnable refreshRunnable0 = new RefreshRunnable(this);
        mainHandler0.post(refreshRunnable0);
      }        
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }

  }
}
