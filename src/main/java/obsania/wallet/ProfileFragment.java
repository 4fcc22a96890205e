/*
 * Fragment that shows the signed-in user's profile, read from the local profile table by the
 * stored phone: surname, first, middle name, birth date, gender, passport and phone. The first
 * name comes from the "imy" preference, not the table. A button with an IdentOpenListener is
 * hidden when the passport field holds the literal ИДЕНТИФИЦИРОВАН.
 */
package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.android.tools.r8.GeneratedOutlineSupport;


public class ProfileFragment extends Fragment {

   SharedPreferences prefs;
   private Button personButton;
   String surname = "";
   String firstName = "";
   String middleName = "";
   String passport = "";
   String birthday = "";
   /**
    * Defaults stand when no profile row matches; "0" shows as male.
    */
   String gender = "0";
   View rootView;
   ResponseParser parser = new ResponseParser();

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_profile, container, false);
      prefs = getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
      String phone = prefs.getString("phone", "");
      DatabaseHelper db = new DatabaseHelper(getContext(), "ObsaNiaWallet.db", null, MenuHome.versionCode);
      Cursor crs = null;
      SQLiteDatabase sqld = db.getWritableDatabase();
      try {
         // If several rows match, the last one read wins.
         crs = sqld.rawQuery("select * from profile where phone = ?", new String[]{phone});
         while (crs.moveToNext()) {
            // Column f holds packed markup, as written at PIN login; only its <f> part is kept a
            // few lines below.
            surname = crs.getString(crs.getColumnIndex("f")).trim();
            firstName = prefs.getString("imy", "");
            middleName = crs.getString(crs.getColumnIndex("o")).trim();
            birthday = crs.getString(crs.getColumnIndex("birthday")).trim();
            gender = crs.getString(crs.getColumnIndex("gender")).trim();
            passport = crs.getString(crs.getColumnIndex("p")).trim();
            // Gender is reduced to "1" for f, F or Ж and to "0" for anything else.
            gender = (gender.equals("f") || gender.equals("F") || gender.equals("Ж")) ? "1" : "0";
            surname = parser.extractTag("f", surname, "");
         }
      } catch (Exception e) {
         Log.e("Error ", e.getMessage());
      } finally {
         if (crs != null) crs.close();
         // Closing in finally covers the failure path as well.
         sqld.close();
      }
      TextView viewPhone = (TextView) rootView.findViewById(R.id.phone);
      TextView viewSurname = (TextView) rootView.findViewById(R.id.fam);
      TextView viewFirstName = (TextView) rootView.findViewById(R.id.im);
      TextView viewMiddleName = (TextView) rootView.findViewById(R.id.ot);
      TextView viewBirthday = (TextView) rootView.findViewById(R.id.birth);
      TextView viewGender = (TextView) rootView.findViewById(R.id.pol);
      TextView viewPassport = (TextView) rootView.findViewById(R.id.passport);
      viewSurname.setText(surname);
      viewFirstName.setText(firstName);
      viewMiddleName.setText(middleName);
      // The birthday text is cleared first and stays empty unless the stored value is longer than
      // seven characters.
      viewBirthday.setText("");
      viewGender.setText((gender.equals("0")) ? "Мужской" : (gender.equals("1")) ? "Женский" : "Не указан");
      // The stored value is read as year in the first four characters, then month, then day from
      // index 6 onward; it is shown day first with dots, so 19900215 begins with 15 and ends with
      // 1990.
      if (birthday.length() > 7) {
         StringBuilder sb = new StringBuilder();
         sb.append(birthday.substring(6));
         sb.append(".");
         GeneratedOutlineSupport.appendRange(birthday, 4, 6, sb, ".");
         sb.append(birthday.substring(0, 4));
         viewBirthday.setText(sb.toString());
      }
      viewPassport.setText(passport);
      // The phone is shown with a leading "+".
      viewPhone.setText("" + "+" + prefs.getString("phone", ""));
      personButton = (Button) rootView.findViewById(R.id.person);
      personButton.setOnClickListener(new IdentOpenListener(this));
      if (passport.equals("ИДЕНТИФИЦИРОВАН")) personButton.setVisibility(View.GONE);
      return rootView;
   }

}
