/*
 * Handles the string reply to the GPS list fragment's terminal request. It unwraps the response
 * tag and reads action and code. For action "term" with code "1", it appends a title line and an
 * address line for each "@!@"-separated entry and installs a new TermAdapter. Code "2" and any
 * other code each show a toast instead. Replies with another action change only the fragment's
 * entries array.
 */
package obsania.wallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

class TermListResponseHandler implements Response.Listener
{

    final GpsListFragment activity;

    public void onResponse(Object object)
    {
        String response = (String)object;
        response = activity.tagParser.extractTag("response", response, "");
        String action = activity.tagParser.extractTag("action", response, "").toString();
        // The split happens before the action check, so every reply replaces the fragment's
        // entries array.
        activity.entries = response.split("@!@");
        if(action.equals("term"))
        {
            String code = activity.tagParser.extractTag("code", response, "").toString();
            if(code.equals("1"))
            {
                if(!activity.progressBar.isShown())
                {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                for(int i = 0; i < activity.entries.length; i++)
                    if(activity.tagParser.extractTag("typ", activity.entries[i], "").equals("1"))
                    {
                        // items and selectedItems are appended to, never cleared, and grow in
                        // step, so index i in both lists describes the same entry.
                        activity.items.add((new StringBuilder("Терминал: ")).append(activity.tagParser.extractTag("term", activity.entries[i], "")).toString());
                        activity.selectedItems.add((new StringBuilder("Адрес: ")).append(activity.tagParser.extractTag("adress", activity.entries[i], "")).toString());
                    } else
                    {
                        activity.items.add((new StringBuilder("Банкомат: ")).append(activity.tagParser.extractTag("term", activity.entries[i], "")).toString());
                        activity.selectedItems.add((new StringBuilder("Адрес: ")).append(activity.tagParser.extractTag("adress", activity.entries[i], "")).toString());
                    }

                activity.listView.setAdapter(new TermAdapter(activity, activity.getContext()));
                // isShown also needs every ancestor to be visible. The bar can still report hidden
                // here, and then the method returns before the hide below.
                if(!activity.progressBar.isShown())
                {
                    return;
                }
            } else
            {
                if(code.equals("2"))
                {
                    Toast.makeText(activity.getContext(), "Нет данных", Toast.LENGTH_SHORT).show();
                    if(!activity.progressBar.isShown())
                    {
                        return;
                    }
                } else
                {
                    Toast.makeText(activity.getContext(), "Нет соединения!", Toast.LENGTH_SHORT).show();
                    if(!activity.progressBar.isShown())
                    {
                        return;
                    }
                }
            }
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    TermListResponseHandler(GpsListFragment fragment)
    {
        activity = fragment;
    }
}
