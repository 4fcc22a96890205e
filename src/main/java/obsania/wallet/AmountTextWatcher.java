/*
 * Recalculates the amount to be credited after commission on every edit of the amount field and
 * shows it in the card screen's rate text. The amount is read leniently and checked against up to
 * three fee tiers, which WalletInCards holds as strings. The first tier that matches takes its fee
 * off, either as a fixed sum or as a percentage. The formatted result is also written to
 * cards.fieldHint.
 */
package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

////////////  Счетчик комиссии   ////////
class AmountTextWatcher implements TextWatcher {

        final WalletInCards cards;

        final EditText amountField;

        AmountTextWatcher(WalletInCards cards,EditText amountField){
            super();

            this.cards = cards;

            this.amountField = amountField;

        }



        public void afterTextChanged(Editable editable)
        {

        }

        public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
        {


        }

        public void onTextChanged(CharSequence charsequence, int i, int j, int k)
        {


            // Reads the field itself rather than the charsequence argument, so the result always
            // matches the full current text.
            String mystring = amountField.getText().toString();
            // Empty text or a lone separator counts as zero, and commas are accepted as decimal
            // separators.
            if(mystring.length()==0|| mystring.equals(".") || mystring.equals(",")) mystring = "0";
            mystring = mystring.replace(",", ".");
            double a;
            try { a = Double.parseDouble(mystring); } catch (NumberFormatException e) { a = 0; }
            // Without a matching tier the whole amount is credited
            double comiss = a;

            // Tier 1 covers amounts up to max1 inclusive. A typKomis of "0" means percent and any
            // other value means a fixed sum: with typKomis1 "1" and komis1 "5", an amount of 50
            // gives 45.00.
            if(cards.komis1.length()>0&&cards.typKomis1.length()>0&&cards.max1.length()>0&&a<= Double.parseDouble(cards.max1.replace(",",".")))
            {if(!cards.typKomis1.equals("0"))
            {
                comiss = a-Double.parseDouble(cards.komis1.replace(",","."));
            }
            else
            {
                // Percentage case: komis1 "2" on an amount of 150 gives 150 - 2/100*150 = 147.00.
                comiss = a-(Double.parseDouble(cards.komis1.replace(",",".")))/100*a;
            } }
            else if(cards.komis2.length()>0&&cards.typKomis2.length()>0&&cards.max2.length()>0&&a<= Double.parseDouble(cards.max2.replace(",",".")) && a>  Double.parseDouble(cards.max1.replace(",",".")))
            {

                // Tier 2 covers amounts above max1 and up to max2; tier 3 also requires the amount
                // to be above both max1 and max2.
                if(!cards.typKomis2.equals("0"))
                {
                    comiss = a-Double.parseDouble(cards.komis2.replace(",","."));
                }
                else
                {
                    comiss = a-(Double.parseDouble(cards.komis2.replace(",",".")))/100*a;
                }

            }
            else if(cards.komis3.length()>0&&cards.typKomis3.length()>0&&cards.max3.length()>0&&a<= Double.parseDouble(cards.max3.replace(",", ".")) && a> Double.parseDouble(cards.max1.replace(",", ".")) && a> Double.parseDouble(cards.max2.replace(",", ".")))
            {
                if(!cards.typKomis3.equals("0"))
                {
                    comiss = a-Double.parseDouble(cards.komis3.replace(",","."));
                }
                else
                {
                    comiss = a-(Double.parseDouble(cards.komis3.replace(",",".")))/100*a;
                }

            }
            // A fixed fee larger than the amount would give a negative result, for example 3 - 5,
            // so 0.00 is shown instead.
            if(comiss<0)comiss=0;
            cards.rateText.setVisibility(View.VISIBLE);
            cards.rateText.setText("К зачислению: "+String.format("%.2f", comiss)+" TJS");

            if(cards.textValue.length()>0)cards.rateText.append("\n"+cards.textValue);
            cards.fieldHint = String.format("%.2f", comiss);


        }
}
