/*
 * Renders one row per entry of the static WalletHomeFragment.pendingItems lists, which are read as
 * parallel lists indexed by position. Rows whose third-list entry is flagged "error" get a plain
 * message layout. The other rows show holder, balance, description, a grouped card number,
 * nickname and a favourite star. They then pick a card image and text colour from the bank code in
 * the tenth list, and for the code "DBC" also from the card number's first nine characters.
 * MyCards supplies the resources and package name used to look up drawables by name.
 */
package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


/**
 * Every list read here must have at least getCount() entries, or get(position) throws.
 */
class FinanceRowAdapter extends BaseAdapter {
   private Context context;
   final MyCards cards;

   public FinanceRowAdapter(MyCards cards, Context context) {
      this.cards = cards;
      this.context = context;
   }

   public int getCount() {
      // The row count is the size of the first list alone.
      return WalletHomeFragment.pendingItemsFirst.size();
   }

   public Object getItem(int position) {
      // Items are just their positions; getView reads the data directly from the static lists.
      return position;
   }

   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      new View(context);
      // convertView is never reused, so each call inflates a fresh row.
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      View row;
      if (!GeneratedOutlineSupport.itemEquals(WalletHomeFragment.pendingItemsThird, position, "error")) {
         row = inflater.inflate(R.layout.finance_row, parent, false);
         int background;
         // Odd positions are grey and even positions white, giving alternating stripes.
         if (position % 2 == 1) {
            background = R.color.greyfon;
         } else {
            background = R.color.white;
         }

         row.setBackgroundResource(background);
         TextView balanceView = (TextView)row.findViewById(R.id.balance);
         TextView holderView = (TextView)row.findViewById(R.id.holdername);
         GeneratedOutlineSupport.setTextFromList(WalletHomeFragment.pendingItemsFirst, position, holderView);
         // Commas in the balance are shown as dots, so "12,50" appears as "12.50".
         balanceView.setText(WalletHomeFragment.pendingItemsSecond.get(position).toString().replace(",", "."));
         TextView descriptionView = (TextView)row.findViewById(R.id.Description);
         descriptionView.setText(WalletHomeFragment.pendingItemsSixth.get(position).toString());
         TextView cardNumberView = (TextView)row.findViewById(R.id.cardnumber);
         String number = WalletHomeFragment.pendingItemsFourth.get(position).toString();
         String formatted;
         StringBuilder builder;
         // a 16-digit card number is shown in groups of four
         if (number.length() == 16) {
            // A 16-character number is split into groups of four, so "1234567812345678" becomes
            // "1234 5678 1234 5678"; any other length is shown unchanged.
            formatted = number.substring(0, 4);
            formatted = GeneratedOutlineSupport.combine(formatted, " ").append(number.substring(4, 8)).toString();
            builder = GeneratedOutlineSupport.combine(formatted, " ");
            formatted = number.substring(8, 12);
            builder = builder.append(formatted);
            formatted = builder.toString();
            builder = GeneratedOutlineSupport.combine(formatted, " ");
            formatted = number.substring(12, 16);
            formatted = builder.append(formatted).toString();
         } else {
            formatted = number;
         }

         cardNumberView.setText(formatted);
         TextView nicknameView = (TextView)row.findViewById(R.id.nikname);
         nicknameView.setText(WalletHomeFragment.pendingItemsNinth.get(position).toString());
         ImageView cardImage = (ImageView)row.findViewById(R.id.myImageView);
         ImageView starImage = (ImageView)row.findViewById(R.id.main);
         String fullNumber = WalletHomeFragment.pendingItemsFourth.get(position).toString();
         String favourite = WalletHomeFragment.pendingItemsEighth.get(position).toString();
         String bankCode = WalletHomeFragment.pendingItemsTenth.get(position).toString();
         // The prefix is the first nine characters when the number is longer than eight, otherwise
         // the whole number, so short numbers never match the nine-character prefixes below.
         String prefix = fullNumber;
         if (fullNumber.length() > 8) {
            prefix = fullNumber.substring(0, 9);
         }

         // Only the value "1" sets the active star; any other value leaves the layout's default
         // image.
         if (favourite.equals("1")) {
            starImage.setImageResource(R.drawable.star_active);
         }

         // Branch order matters. The DBC prefix tests run before the other bank-code tests, and a
         // DBC number with any other prefix falls through to the generic branch. The first three
         // branches keep the layout's text colours and return through the final return.
         if (bankCode.equals("DBC") && (prefix.equals("505827034") || prefix.equals("505827035"))) {
            try {
               cardImage.setImageResource(R.drawable.bank_card2);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (bankCode.equals("DBC") && (prefix.equals("505827036") || prefix.equals("976200002"))) {
            try {
               cardImage.setImageResource(R.drawable.yellow);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (bankCode.equals("DBC") && prefix.equals("505827037")) {
            try {
               cardImage.setImageResource(R.drawable.virtual);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (bankCode.equals("DBC") && (prefix.equals("976200001") || prefix.equals("976200000"))) {
            try {
               cardImage.setImageResource(R.drawable.dcmir);
            } catch (Exception e) {
               e.printStackTrace();
            }

            ((TextView)row.findViewById(R.id.exptitle)).setTextColor(-1);
            // -1 as an ARGB int is opaque white, applied to every text view except the nickname.
            cardNumberView.setTextColor(-1);
            descriptionView.setTextColor(-1);
            balanceView.setTextColor(-1);
            holderView.setTextColor(-1);
            return row;
         } else if (bankCode.equals("ALF")) {
            try {
               String drawableName = bankCode.toLowerCase();
               // The drawable is looked up by the lower-cased bank code.
               cardImage.setImageResource(cards.getResources().getIdentifier(drawableName, "drawable", cards.getPackageName()));
            } catch (Exception e) {
               e.printStackTrace();
            }

            // ALF rows colour all five text views with one fixed colour; BAB rows below do the
            // same with a different one.
            holderView.setTextColor(Color.parseColor("#c3962f"));
            balanceView.setTextColor(Color.parseColor("#c3962f"));
            descriptionView.setTextColor(Color.parseColor("#c3962f"));
            cardNumberView.setTextColor(Color.parseColor("#c3962f"));
            nicknameView.setTextColor(Color.parseColor("#c3962f"));
            return row;
         } else if (bankCode.equals("BAB")) {
            try {
               String drawableName = bankCode.toLowerCase();
               cardImage.setImageResource(cards.getResources().getIdentifier(drawableName, "drawable", cards.getPackageName()));
            } catch (Exception e) {
               e.printStackTrace();
            }

            holderView.setTextColor(Color.parseColor("#393185"));
            balanceView.setTextColor(Color.parseColor("#393185"));
            descriptionView.setTextColor(Color.parseColor("#393185"));
            cardNumberView.setTextColor(Color.parseColor("#393185"));
            nicknameView.setTextColor(Color.parseColor("#393185"));
            return row;
         } else if (!bankCode.equals("ORN") && !bankCode.equals("DBQ") && !bankCode.equals("TCL") && !bankCode.equals("MGF") && !bankCode.equals("ZET")) {
            // getIdentifier returns 0 when no drawable has that name, for example a bank code with
            // no image, and the amonat image is used instead.
            int identifier = cards.getResources().getIdentifier(bankCode.toLowerCase(), "drawable", cards.getPackageName());

            try {
               if (identifier != 0) {
                  String drawableName = bankCode.toLowerCase();
                  cardImage.setImageResource(cards.getResources().getIdentifier(drawableName, "drawable", cards.getPackageName()));
               } else {
                  cardImage.setImageResource(R.drawable.amonat);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            ((TextView)row.findViewById(R.id.exptitle)).setTextColor(-1);
            cardNumberView.setTextColor(-1);
            descriptionView.setTextColor(-1);
            balanceView.setTextColor(-1);
            holderView.setTextColor(-1);
            return row;
         } else {
            try {
               String drawableName = bankCode.toLowerCase();
               // ORN, DBQ, TCL, MGF and ZET rows load their drawable by name with no fallback and
               // use grey text.
               cardImage.setImageResource(cards.getResources().getIdentifier(drawableName, "drawable", cards.getPackageName()));
            } catch (Exception e) {
               e.printStackTrace();
            }

            int grey = -12303292;
            holderView.setTextColor(-12303292);
            balanceView.setTextColor(grey);
            descriptionView.setTextColor(grey);
            cardNumberView.setTextColor(grey);
            nicknameView.setTextColor(grey);
            return row;
         }
      } else {
         // Error rows show only the first list's entry, in the card_row_no layout.
         row = inflater.inflate(R.layout.card_row_no, parent, false);
         TextView textPart = (TextView)row.findViewById(R.id.textpart);
         GeneratedOutlineSupport.setTextFromList(WalletHomeFragment.pendingItemsFirst, position, textPart);
      }

      return row;
   }
}
