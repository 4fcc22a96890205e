/*
 * Fragment that shows a grid of support contact channels and opens the matching one when a cell is
 * tapped. onCreateView inflates the layout, attaches a share handler to the floating button and
 * makes this fragment the grid's item listener. onItemClick maps the grid position to a channel:
 * dial, email chooser, or one of four messenger apps. Each messenger branch opens the app if it is
 * installed and otherwise opens its store page through openLink.
 */
package obsania.wallet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ContactFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemClickListener {

    View view;
    FloatingActionButton fab;
    ArrayList items;
    WalletHelper helper = new WalletHelper();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = null;
        if (position == 0) {
            // ACTION_DIAL only fills the number into the dialer, so no call permission is needed.
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "+992000000001"));
            startActivity(intent);
        } else if (position == 1) {
            // A plain-text send intent with the recipient in the EXTRA_EMAIL array and an empty
            // subject and body.
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@wallet-support.example"});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            String mailer = "";
            // The chooser has an empty title and lets the user pick any app that accepts the send
            // intent.
            Intent chooser = Intent.createChooser(intent, mailer);
            startActivity(chooser);
        } else {
            String link;
            String goMarket;
            if (position == 2) {
                // Installation is checked by package name: getPackageInfo throws
                // NameNotFoundException when the package is absent, so the catch is the "not
                // installed" path.
                PackageManager pm = getContext().getPackageManager();

                boolean app_installed;
                try {
                    pm.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }

                if (app_installed) {
                    // Opens a chat through the app's own URI scheme, which only resolves when the
                    // app is installed.
                    link = "skype:" + "support_wallet?chat";
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                } else {
                    goMarket = "com.skype.raider";
                    openLink(getContext(), "market://details?id=" + goMarket);
                }
            } else if (position == 3) {
                PackageManager pm = getContext().getPackageManager();

                boolean app_installed;
                try {
                    pm.getPackageInfo("com.viber.voip", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }

                if (app_installed) {
                    Uri uri = Uri.parse("viber://chat?number=992000000000");
                    Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(shareIntent);
                } else {
                    goMarket = "com.viber.voip";
                    openLink(getContext(), "market://details?id=" + goMarket);
                }
            } else if (position == 4) {
                PackageManager pm = getContext().getPackageManager();

                boolean app_installed;
                try {
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }

                if (app_installed) {

                    String mobileNumber = "992000000000";
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    // Targets the app's conversation activity directly by component name. The jid
                    // extra is the number with separators stripped, followed by a fixed suffix.
                    i.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    i.putExtra("jid", PhoneNumberUtils.stripSeparators(mobileNumber) + "@s.whatsapp.net");
                    getContext().startActivity(i);
                } else {
                    goMarket = "com.whatsapp";
                    openLink(getContext(), "market://details?id=" + goMarket);
                }
            } else if (position == 5) {
                PackageManager pm = getContext().getPackageManager();

                boolean app_installed;
                try {
                    pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;

                }

                if (app_installed) {
                    // setPackage restricts the web link to the messenger app, so it opens there
                    // instead of in a browser.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/WalletHelpDesk"));
                    intent.setPackage("org.telegram.messenger");
                    startActivity(intent);
                } else {
                    goMarket = "org.telegram.messenger";
                    openLink(getContext(), "market://details?id=" + goMarket);
                }
            }
        }


    }

    /**
     * The layout's gridView must really be an ExpandableHeightGridView for the cast below.
     * ContactGridAdapter supplies the cells whose positions onItemClick interprets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_contact, container, false);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new ShareClickListener3(this));

        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        ContactGridAdapter categoryAdapter = new ContactGridAdapter(this, getActivity());
        ExpandableHeightGridView expandableHeightGridView = (ExpandableHeightGridView) gridView;
        expandableHeightGridView.setAdapter(categoryAdapter);
        expandableHeightGridView.setOnItemClickListener(this);

        return view;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from any Context, not only an Activity.
     */
    public void openLink(Context context, String str) {
        Uri parse = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
