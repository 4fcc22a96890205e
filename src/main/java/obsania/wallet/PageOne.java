/*
 * Builds the wallet home page: an auto-cycling slider of ten remote images, a pager of cards read
 * from the local crd table for the session phone, and a nine-cell action grid that opens other
 * screens or starts a QR scan. A card refresh begins in ShowBalance, which writes the static
 * request and executes SendRequest. SendRequest builds a TCPClient from the session ipaddress and
 * port, and each message it receives is published to onProgressUpdate on the UI thread. That
 * method parses the reply, rewrites the crd rows for the phone and calls BList to refill the card
 * adapter. Session, activity, adapter, pager, spinner, client and the parallel lists are all
 * static, so onCreateView must have run before ShowBalance or SendRequest is used.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageOne extends Fragment implements BaseSliderView.OnSliderClickListener,ViewPagerEx.OnPageChangeListener, AdapterView.OnItemClickListener {

    View view;
    public Uri CONTENT_URI;
    /**
     * Parallel lists filled in onProgressUpdate. Index i in each list describes the same card, and
     * a card is only added when its record has a non-empty pn. On an error reply each list instead
     * holds one placeholder entry, with account set to "error".
     */
    static List name = new ArrayList();
    static List bal = new ArrayList();
    static List account = new ArrayList();
    static List pan = new ArrayList();
    static List pand = new ArrayList();
    static List expd = new ArrayList();
    static List cvv = new ArrayList();
    static List main = new ArrayList();
    /**
     * SendRequest reads this when it builds its TCPClient, so ShowBalance must set it before
     * executing the task.
     */
    static String request="";
    private static SharedPreferences mysession;
    /**
     * Shared client. SendRequest stops and replaces it on every run, and ShowBalance checks it 500
     * ms after starting the task.
     */
    private static TCPClient mTcpClient;
    String inputdate;
    private static Functions f=new Functions();
    /**
     * Captured in onCreateView. The static methods use it for dialogs and the database helper.
     */
    private static Activity act;
    private static CardPagerAdapter mCardAdapter;
    private static ShadowTransformer mCardShadowTransformer;
    private IntentIntegrator qrScan;
    private static final String RESULT_OK = null;
    private void setResult(String resultOk, Intent intent) {
    }

    private void finish() {
    }

    /**
     * parseActivityResult returns null for requests other than the scan, and those go to the
     * superclass. A scan with null contents is ignored. The scanned text goes to CheckR; if CheckR
     * throws, the raw text is shown in an alert instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Functions f = new Functions();
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                try {
                    f.CheckR(getActivity(),result.getContents(),getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    f.ShowAlert(result.getContents(), "Ошибка кода:",getActivity());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static ProgressDialog progressDialog;

    /**
     * Filled by IconAdapter.loadIcon. Its order must match the label array in IconAdapter.getView
     * and the positions handled in onItemClick.
     */
    private ArrayList<Integer> mThumbs ;
    private SliderLayout mDemoSlider;
    private static ViewPager mViewPager;
    static String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_page_one, container, false);
        // Stored in the static field so the static methods can read phone, pass, pincode,
        // ipaddress and port from it.
        mysession = getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);


        mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
        // Ten slides keyed "1" to "10". HashMap iteration order is unspecified, so slides are not
        // necessarily added in numeric order.
        HashMap<String,String> url_maps = new HashMap<String, String>();
        act = getActivity();
        url_maps.put("1", "http://203.0.113.10:7777/1.jpg");
        url_maps.put("2", "http://203.0.113.10:7777/2.jpg");
        url_maps.put("3", "http://203.0.113.10:7777/3.jpg");
        url_maps.put("4", "http://203.0.113.10:7777/4.jpg");
        url_maps.put("5", "http://203.0.113.10:7777/5.jpg");
        url_maps.put("6", "http://203.0.113.10:7777/6.jpg");
        url_maps.put("7", "http://203.0.113.10:7777/7.jpg");
        url_maps.put("8", "http://203.0.113.10:7777/8.jpg");
        url_maps.put("9", "http://203.0.113.10:7777/9.jpg");
        url_maps.put("10", "http://203.0.113.10:7777/10.jpg");

        for(String name : url_maps.keySet()){
            DefaultSliderView textSliderView = new DefaultSliderView(getContext());
            textSliderView
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra","");
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The adapter must exist before BList, which clears it and refills it. phone is cached for
        // the delete and insert statements in onProgressUpdate.
        mCardAdapter = new CardPagerAdapter();
        phone = mysession.getString("phone", "");
        BList(mysession.getString("phone", ""));
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to ten pages on either side of the current one alive, so cards are not rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(10);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setViewPager(mViewPager);
        GridView gridview = (GridView) view.findViewById(R.id.gridView);
        // The context constructor calls loadIcon, so mThumbs is filled before the grid asks for
        // its count.
        gridview.setAdapter(new IconAdapter(getActivity()));
        gridview.setOnItemClickListener(this);

        return view;
    }
    @Override
    public void onStop() {
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Positions follow the cell order in IconAdapter. Some branches store session values before
     * starting the next screen: url and title for 0, an empty cardnumber for 6, and art CT01 for
     * 8. commit writes synchronously, so these values are stored before startActivity runs.
     * Position 4 swaps in the MyBills fragment instead of starting an activity. Position 7 starts
     * a portrait QR scan whose result arrives in onActivityResult, and any other position only
     * toasts its number.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0){
            SharedPreferences.Editor editor = mysession.edit();
            editor.putString("url","http://pay-wallet.example/purse");
            editor.putString("title","Пополнить");
            editor.commit();
            Intent intent = new Intent(getActivity(), WalletCredit.class);
            startActivity(intent);
        }else if(position == 1){
            Intent intent = new Intent(getActivity(), WalletCategory.class);
            startActivity(intent);
        }else if(position == 2){
            Intent intent = new Intent(getActivity(), WalletTransfer.class);
            startActivity(intent);
        }else if(position == 3){
            Intent intent = new Intent(getActivity(), WalletQRList.class);
            startActivity(intent);
        }else if(position == 4){
            MenuHome.ShowFragment(R.string.moikarti, new MyBills(), getActivity().getSupportFragmentManager());
        }else if(position == 5){
            Intent intent = new Intent(getActivity(), WalletShablon.class);
            startActivity(intent);
        }else if(position == 6){
            SharedPreferences.Editor editor = mysession.edit();
            editor.putString("cardnumber","");
            editor.commit();
            Intent intent = new Intent(getActivity(), Extract.class);
            startActivity(intent);
        }else if(position == 7){
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setOrientationLocked(true);
            integrator.setPrompt("Поместите QR код в прямоугольник видоискателя.");
            integrator.setBeepEnabled(true);
            integrator.setCaptureActivity(CaptureActivityPortrait.class);
            integrator.initiateScan();
        }else if(position == 8){
            SharedPreferences.Editor editor = mysession.edit();
            editor.putString("art","CT01");
            editor.commit();
            Intent intent = new Intent(getActivity(), WalletPayment.class);
            startActivity(intent);
        }else {
            Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a non-cancelable spinner, then on a worker thread builds request and executes
     * SendRequest. The spinner is otherwise dismissed by onProgressUpdate or by a client error in
     * SendRequest.
     */
    public static void ShowBalance(final String pan) {
        progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Thread progressThread = new Thread(new Runnable() {
            public void run() {
                try{
                    request="";
                    // Format is ACFNC, then phone, pass and pincode from the session, separated by
                    // $|$ and ending with ##. Example: phone 900, pass p and pincode 1 give
                    // ACFNC900$|$p$|$1##.
                    request = "ACFNC" + mysession.getString("phone", "") + "$|$" +
                            mysession.getString("pass", "") + "$|$" + mysession.getString("pincode", "") +"##";
                    new SendRequest().execute("");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // No client after the wait means the connection could not be set up
                    if(mTcpClient==null) {
                        f.ShowAlert("Проверьте подключение Интернет и повторите заново!", "", act);
                        progressDialog.dismiss();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception er){
                    Log.e("Error ", er.toString());
                }
            }
        });
        progressThread.start();
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String quoteSql(String value) {
        // Null is returned as null. Example: O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Clears the card adapter and refills it from the crd rows for the given phone, with the phone
     * passed as a bound query argument. Each card gets saldok, the masked pand, the session phone
     * and the raw pan.
     */
    private static void BList(String phone) {
        DatabaseHelper db = new DatabaseHelper(act,"ObsaNiaWallet.db",null,2);
        SQLiteDatabase DB = db.getWritableDatabase();
        Cursor cur = null;
        try {
            mCardAdapter.CardItemClear();
            String query2 = "select * from crd where phone = ? ";
            cur = DB.rawQuery(query2, new String[]{phone});
            int ll=0;
            while (cur.moveToNext()){
                ll++;
                String pandd= cur.getString(cur.getColumnIndex("pand"));
                // Keeps the first and last four characters. Example: 1234567812345678 becomes 1234
                // **** **** 5678. A null pand, or one shorter than four characters, throws and
                // lands in the catch below.
                pandd = pandd.substring(0,4)+" **** **** "+pandd.substring(pandd.length()- 4);
                mCardAdapter.addCardItem(new CardItem(cur.getString(cur.getColumnIndex("saldok")),pandd,
                        mysession.getString("phone", ""),cur.getString(cur.getColumnIndex("pan"))));

            }
            // With no rows, one placeholder card showing 0 TJS is added, so the pager is not
            // empty.
            if(ll<1){
                mCardAdapter.addCardItem(new CardItem("0 TJS","",
                        mysession.getString("phone", ""),""));
            }
            Log.e("Error llllllll ", String.valueOf(ll));
        } catch (Exception e) {
            // The same placeholder is added after a failure. Cards added before the exception stay
            // in the adapter.
            mCardAdapter.addCardItem(new CardItem("0 TJS","",
                    mysession.getString("phone", ""),""));
            Log.e("Error llll", e.getMessage());
        } finally {
            // Runs even when the loop throws, so the cursor and helper are always closed once the
            // query has started.
            if (cur != null)
                cur.close();
            db.close();
        }
    }

    /**
     * The task result is always null. Replies reach the UI only through publishProgress in the
     * message callback.
     */
    public static class SendRequest extends AsyncTask<String, String, TCPClient> {
        @Override
        protected TCPClient doInBackground(String... message) {
            // The previous client is stopped and dropped before a new one is built. port must be a
            // numeric string, because parseInt runs before the try below.
            if(mTcpClient!=null) mTcpClient.stopClient();
            mTcpClient = null;
            mTcpClient = new TCPClient(mysession.getString("ipaddress", ""), Integer.parseInt(mysession.getString("port", "")),
                    request,
                    new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            publishProgress(message);
                        }
                    });
            try {
                // Exceptions from run are logged and the spinner is dismissed.
                mTcpClient.run();
            } catch (Exception t) {
                Log.e("TCP", "C: Error", t);
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Skip the 6-character header in front of the response body
            String chek = values[0].length() >= 6 ? values[0].substring(6) : values[0];
            ReadXML readxml = new ReadXML();
            if(chek.startsWith("<result>10</result>")){
                String mPart = readxml.ReadXML("z",chek,"");
                // A z value of "10" only shows the coment text, or the whole body when that is
                // empty. Nothing is parsed, but the spinner is still dismissed and the cards
                // reloaded below.
                if(mPart.equals("10")){
                    String txt = readxml.ReadXML("coment",chek,"");
                    if(txt.length()<1){txt = chek;}
                    f.ShowAlert(txt,"",act);

                }else{
                    // Cleared so that the lists reflect only this reply.
                    name.clear();
                    account.clear();
                    bal.clear();
                    pan.clear();
                    pand.clear();
                    expd.clear();
                    cvv.clear();
                    main.clear();
                    // 19 is the length of <result>10</result>, so chek keeps only the text after
                    // the first occurrence of that tag.
                    chek = chek.substring(chek.indexOf("<result>10</result>") + 19, chek.length());
                    // Records are separated by @!@. Example: "A@!@B" gives two records, while a
                    // body of only "@!@" gives an empty array and takes the else branch.
                    String[] Articul = chek.split("@!@");
                    ReadXML xml = new ReadXML();
                    DatabaseHelper mDatabaseHelper = new DatabaseHelper(act,"ObsaNiaWallet.db",null,2);
                    mDatabaseHelper.CreateTable();
                    if (Articul.length > 0) {
                        // The phone's existing crd rows are deleted before the new rows are
                        // inserted. The delete happens even if no record turns out to be a card,
                        // and BList then shows the 0 TJS placeholder. Values go through quoteSql
                        // because Comand takes a complete statement string.
                        mDatabaseHelper.Comand("delete from crd where phone='" + quoteSql(phone) + "'");
                        int kol=0;
                        for (int i = 0; i < Articul.length; i++) {
                            String art_detail = Articul[i].toString();
                            // kol counts records that have a non-empty pn. Each such record goes
                            // both into the lists and into a crd row. Note that cn goes to pan, pn
                            // to pand, b to saldok, cv to code and m to mn.
                            if(xml.ReadXML("pn",art_detail,"").length()>0){
                                kol++;
                                String n = xml.ReadXML("n",art_detail,"");
                                String ac= xml.ReadXML("a",art_detail,"");
                                String cn = xml.ReadXML("cn",art_detail,"");
                                String pn = xml.ReadXML("pn",art_detail,"");
                                String e = xml.ReadXML("e",art_detail,"");
                                String cv = xml.ReadXML("cv",art_detail,"");
                                String m = xml.ReadXML("m",art_detail,"");
                                String b = xml.ReadXML("b",art_detail,"");
                                name.add(n);
                                account.add(ac);
                                bal.add(b);
                                pan.add(cn);
                                pand.add(pn);
                                expd.add(e);
                                cvv.add(cv);
                                main.add(m);
                                mDatabaseHelper.Comand("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn)" +
                                        " values('"+quoteSql(phone)+"','"+quoteSql(ac)+"','"+quoteSql(n)+"','"+quoteSql(b)+"','"+quoteSql(cv)+"','"+quoteSql(cn)+"','"+quoteSql(pn)+"','"+quoteSql(e)+"','"+quoteSql(m)+"')");
                            }
                        }

                        // No record had a pn. The lists get one entry whose name holds the coment
                        // text (or the body) and whose account is "error".
                        if(kol<1){
                            String txt = readxml.ReadXML("coment",chek,"");
                            if(txt.length()<1){txt = chek;}
                            name.add(txt);
                            account.add("error");
                            bal.add("");
                            pan.add("");
                            pand.add("");
                            expd.add("");
                            cvv.add("");
                            main.add("");
                        }
                        Log.e("Error kkkkkkkk", String.valueOf(kol));
                    } else {
                        name.clear();
                        account.clear();
                        bal.clear();
                        pan.clear();
                        pand.clear();
                        expd.clear();
                        cvv.clear();
                        main.clear();
                        String txt = readxml.ReadXML("coment",chek,"");
                        if(txt.length()<1){txt = chek;}
                        name.add(txt);
                        account.add("error");
                        bal.add("");
                        pan.add("");
                        pand.add("");
                        expd.add("");
                        cvv.add("");
                        main.add("");
                    }
                }
                // Both outcomes of the result-10 path end here. The spinner is dismissed, cards
                // are reloaded from crd, and the pager gets the adapter and a fresh transformer
                // again.
                progressDialog.dismiss();
                BList(mysession.getString("phone", ""));
                mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                mViewPager.setAdapter(mCardAdapter);
                mViewPager.setPageTransformer(false, mCardShadowTransformer);
                mViewPager.setOffscreenPageLimit(10);
            }else{
                String txt = readxml.ReadXML("coment",chek,"");
                if(txt.length()<1){txt = chek;}
                f.ShowAlert(txt,"",act);
                // The client is stopped only on this path. On the result-10 path it is left
                // running.
                mTcpClient.stopClient();
                progressDialog.dismiss();
            }

        }
    }
    /**
     * Adapter for the nine action cells. getCount comes from mThumbs, and getView pairs each icon
     * with the label at the same index, so both lists must keep the same order as onItemClick.
     */
    private class IconAdapter extends BaseAdapter
    {
        private Context mContext;
        public IconAdapter(Context c)
        {
            mContext = c;
            loadIcon();
        }
        public IconAdapter(PageOne iconssystem)
        {
        }
        public int getCount()
        {
            return mThumbs.size();
        }
        public Object getItem(int position)
        {
            return mThumbs.get(position);
        }
        public long getItemId(int position)
        {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent)
        {
            String[] textv ={"Пополнить", "Оплатить","Переводы","CityCard","Карты","Избранное",
                    "История\nплатежей","QR Код","Пополнение\nCityCard"};
            View grid;
            // A recycled cell is reused as is. Only a new cell is inflated from cellgrid.
            if (convertView == null)
            {
                grid = new View(mContext);
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.cellgrid, parent, false);
            }
            else
            {
                grid = (View)convertView;
            }
            ImageView imageView = (ImageView)grid.findViewById(R.id.imagepart);
            TextView textView = (TextView)grid.findViewById(R.id.textpart);
            imageView.setImageResource(mThumbs.get(position));
            textView.setText(textv[position]);
            return grid;
        }
        private void loadIcon()
        {
            // Replaces the list on every call, so icons are never added twice.
            mThumbs = new ArrayList<Integer>();
            mThumbs.add(R.drawable.biils2);
            mThumbs.add(R.drawable.payment1);
            mThumbs.add(R.drawable.transfer2);
            mThumbs.add(R.drawable.citycard2);
            mThumbs.add(R.drawable.cards2);
            mThumbs.add(R.drawable.star2);
            mThumbs.add(R.drawable.extract2);
            mThumbs.add(R.drawable.qr);
            mThumbs.add(R.drawable.city);
        }
    }

}
