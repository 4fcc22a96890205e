/*
 * Shows the user's profile and lets the user replace the profile photo. The user is keyed by the
 * phone number stored under "phone" in the private "mses" preferences. onCreateView first calls
 * Data to load the matching row from the local SQLite profile table into the string fields, then
 * copies those fields into the text views, so Data must run before any setText. Tapping the photo
 * opens a camera/gallery chooser; the picture returns through onActivityResult, is passed to
 * f.Savedir under the key phone+"MY_PROFILE" and redisplayed with Glide. The identification button
 * stores a prefilled form URL and a title in the same preferences and starts WalletCredit.
 */
package obsania.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Profile extends Fragment{
    View view; Functions f = new Functions(); ProgressDialog progressDialog;
    /**
     * REQUEST_CAMERA and SELECT_FILE are the startActivityForResult codes matched in
     * onActivityResult. userChoosenTask remembers the chooser item, so the permission callback can
     * resume it.
     */
    ImageView prf; private int REQUEST_CAMERA = 0, SELECT_FILE = 1; private String userChoosenTask;
    private SharedPreferences mysession; String fam = "", imy = "", otch = "", pas = "", birth = "", inn = "", gen = "0", addr = ""; private Button pers;
    ReadXML xml = new ReadXML();
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        mysession = this.getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Data(mysession.getString("phone", ""));
        prf = (ImageView) view.findViewById(R.id.ImageProfile);
        TextView p = (TextView)view.findViewById(R.id.phone); TextView fa = (TextView)view.findViewById(R.id.fam); TextView im = (TextView)view.findViewById(R.id.im);
        TextView ot = (TextView)view.findViewById(R.id.ot); TextView br = (TextView)view.findViewById(R.id.birth);
        TextView pol = (TextView)view.findViewById(R.id.pol);  TextView ad = (TextView)view.findViewById(R.id.adres);
        TextView in = (TextView)view.findViewById(R.id.inn); TextView psp = (TextView)view.findViewById(R.id.passport);
        fa.setText(fam); im.setText(imy); ot.setText(otch); br.setText("");
        // Data turns gender f or F into "1" and anything else into "0". The field also starts as
        // "0", so a missing row still shows the first label.
        if(gen.equals("0")){ pol.setText("Мужской"); } else if(gen.equals("1")){ pol.setText("Женский"); } else{ pol.setText("Не указан"); }
        // birth is stored as yyyyMMdd, shown as dd.MM.yyyy
        if(birth.length()>7){
            // The length check keeps the substring calls in range; e.g. "19900415" becomes "15" +
            // "." + "04" + "." + "1990" = "15.04.1990".
            br.setText(birth.substring(6)+"."+birth.substring(4,6)+"."+birth.substring(0,4));
        }
        ad.setText(addr);
        in.setText(inn); psp.setText(pas);
        p.setText("+"+mysession.getString("phone", ""));
        // The photo path is the same after every change, so both Glide caches are bypassed to
        // force a fresh load. A missing or unreadable file shows the bundled profile drawable
        // instead.
        Glide.with(getActivity()).load(f.getOutputMediaFile(mysession.getString("phone", "")+"MY_PROFILE", getActivity()))
                .crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.profile).skipMemoryCache( true ).into(prf);
        prf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { selectImage(); }
        });
        pers = (Button)view.findViewById(R.id.person);
        pers.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view) {
                SharedPreferences.Editor editor = mysession.edit();
                // fam, imy and otch are joined with single spaces into one fio value. fio, the
                // phone, passport and address are URL-encoded so spaces and Cyrillic survive as
                // query values; nomer_card is sent empty.
                editor.putString("url", "http://203.0.113.10:93/phps/home.php?form&action=ew&fio="+Uri.encode(fam+" "+imy+" "+otch)+"&tel="+Uri.encode(mysession.getString("phone", ""))+"&nomer_card="+""+"&serial="+Uri.encode(pas)+"&adress="+Uri.encode(addr));
                editor.putString("title", "Идентификация");
                // commit writes synchronously, so url and title are stored before WalletCredit
                // starts.
                editor.commit();
                startActivity(new Intent(getActivity(), WalletCredit.class));
            }
        });

        return view;
    }
    /**
     * Only results for Utility's storage request code are handled. If the first permission was
     * granted, the action recorded in userChoosenTask is replayed, so a chooser tap that had to
     * wait for permission still completes.
     */
    @Override public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) { switch (requestCode) { case Utility.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { if(userChoosenTask.equals("Сделать фотографию")) cameraIntent(); else if(userChoosenTask.equals("Выбрать из галереи")) galleryIntent(); } break; } }
    /**
     * Reads the profile row for phone through a bound query parameter; if several rows match the
     * last wins, and if none match the fields keep their defaults. Column f carries tagged text,
     * so inn and addr are extracted from it before fam is overwritten with its own f tag.
     * Reversing that order would parse the already reduced value. Any exception, such as a null
     * column reaching trim, is only logged and keeps fields already read; finally closes both
     * cursor and helper.
     */
    private void Data(String phone) { Cursor cur = null; DatabaseHelper db = new DatabaseHelper(getContext(), "ObsaNiaWallet.db", null, 2); SQLiteDatabase DB = db.getWritableDatabase();
        try {
            cur = DB.rawQuery("select * from profile where phone = ?", new String[]{phone});
            while (cur.moveToNext()) {
                fam = cur.getString(cur.getColumnIndex("f")).trim(); imy = cur.getString(cur.getColumnIndex("i")).trim();
                otch = cur.getString(cur.getColumnIndex("o")).trim(); birth = cur.getString(cur.getColumnIndex("birthday")).trim();
                gen = cur.getString(cur.getColumnIndex("gender")).trim(); pas = cur.getString(cur.getColumnIndex("p")).trim();
                if(gen.equals("f") || gen.equals("F")){ gen = "1"; }else{ gen = "0"; }
                // the "f" column holds an XML fragment with surname, INN and address
                inn = xml.ReadXML("i", fam, ""); addr = xml.ReadXML("a", fam, ""); fam = xml.ReadXML("f", fam, "");
            }
        } catch (Exception e) { Log.e("Error ", e.getMessage()); } finally { if (cur != null) { cur.close(); } db.close(); }
    }
    /**
     * Every tap, including the cancel item, first runs Utility.checkPermission, which may start a
     * storage permission request. For the camera item without CAMERA permission, it requests
     * camera and write-storage access and launches nothing. With that permission, the camera opens
     * only if storage is readable. The gallery opens only when storage is readable; otherwise
     * onRequestPermissionsResult resumes it.
     */
    private void selectImage() {
        final CharSequence[] items = { "Сделать фотографию", "Выбрать из галереи", "Отмена" };
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Загрузить фото");
        builder.setItems(items, new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int item) {
            boolean result= Utility.checkPermission(getActivity());
            if (items[item].equals("Сделать фотографию")) { userChoosenTask="Сделать фотографию"; if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){ ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0); } else if(result) cameraIntent(); }
            else if (items[item].equals("Выбрать из галереи")) { userChoosenTask="Выбрать из галереи"; if(result) galleryIntent(); }
            else if (items[item].equals("Отмена")) { dialog.dismiss(); }
        } }); builder.show();
    }
    private void galleryIntent() { Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); startActivityForResult(intent, SELECT_FILE); }
    private void cameraIntent() { Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); startActivityForResult(intent, REQUEST_CAMERA); }
    /**
     * Results other than RESULT_OK, such as the user backing out, are dropped and the current
     * photo stays.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); if (resultCode == Activity.RESULT_OK) { if (requestCode == SELECT_FILE) onSelectFromGalleryResult(data); else if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data); } }
    /**
     * Without EXTRA_OUTPUT the camera returns only a small preview bitmap in the "data" extra. It
     * is re-encoded as JPEG at quality 90 and written to the external storage root named by epoch
     * milliseconds, e.g. 1500000000000.jpg. That path then goes to f.Savedir and Glide; write
     * errors are only printed, and these steps still run.
     */
    private void onCaptureImageResult(Intent data) { Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(); thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes); long time = System.currentTimeMillis();
        File destination = new File(Environment.getExternalStorageDirectory(), time + ".jpg");
        FileOutputStream fo; try { destination.createNewFile(); fo = new FileOutputStream(destination); fo.write(bytes.toByteArray()); fo.close();} catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
        f.Savedir(Environment.getExternalStorageDirectory()+"/" + time + ".jpg", mysession.getString("phone", "")+"MY_PROFILE", getActivity());
        Glide.with(getActivity()).load(Environment.getExternalStorageDirectory()+"/" + time + ".jpg").crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.profile).skipMemoryCache( true ).into(prf);
    }
    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column of the
     * first row, then hands that path to f.Savedir under the profile key and shows it with caching
     * off.
     */
    private void onSelectFromGalleryResult(Intent data) { Uri selectedImage = data.getData(); String[] filePathColumn = { MediaStore.Images.Media.DATA }; Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null); cursor.moveToFirst(); int columnIndex = cursor.getColumnIndex(filePathColumn[0]); String picturePath = cursor.getString(columnIndex); cursor.close(); f.Savedir(picturePath, mysession.getString("phone", "")+"MY_PROFILE", getActivity());
        Glide.with(getActivity()).load(picturePath).crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.profile).skipMemoryCache( true ).into(prf);
    }
    private void setupTabIcons() { TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_c, null); tabOne.setText(R.string.all);tabOne.setGravity(Gravity.CENTER); TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_c, null); tabTwo.setText(R.string.mycard);tabTwo.setGravity(Gravity.CENTER); }
    private void setupViewPager(ViewPager viewPager) { ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager()); adapter.addFragment(new AllProfile(), "all"); adapter.addFragment(new MyCards(), "MyCard"); viewPager.setAdapter(adapter); }
    /**
     * Pages are served in the order addFragment was called, and getItem and getCount read
     * mFragmentList. Every fragment must therefore be added before the adapter is set on a
     * ViewPager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>(); private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) { super(manager); }
        @Override public Fragment getItem(int position) { return mFragmentList.get(position); }
        @Override public int getCount() { return mFragmentList.size(); }
        public void addFragment(Fragment fragment, String title) { mFragmentList.add(fragment); mFragmentTitleList.add(title); }
        @Override public CharSequence getPageTitle(int position) { return null; }
    }
}
