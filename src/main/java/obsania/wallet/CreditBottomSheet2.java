/*
 * Builds the bottom sheet's content from WalletPayment's static data. Each "@!@" entry in
 * extraField2 becomes a button row with its title and description; a click goes to
 * PaymentClickListener3 with the whole entry array and that row's index. If sessionTag is set, an
 * edit row with a send button follows the button rows. The cancel button is handled by
 * WalletPaymentTabClickListener.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class CreditBottomSheet2 extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {	
			
			@Override
			public View onCreateView(
			final LayoutInflater inflater, 
			final ViewGroup container, 
			final Bundle savedInstanceState) {
			final View view = 
			inflater.inflate(R.layout.custom_bottom_sheet, container, false);

			// The body container is published through a static field, so code outside this
			// fragment can reach the rows added below.
			WalletPayment.rootContainer = (ViewGroup) view.findViewById(R.id.body);
		     int insertIndex = 0;
		     ResponseParser pcountParser =  new ResponseParser();
     	     // split always yields at least one entry, so an empty extraField2 still adds one
     	     // button row, built from an empty string.
     	     String[] whatList = WalletPayment.extraField2.split("@!@");
     	     if (whatList.length > 0) {
     	    				
			     for (int j = 0; j < whatList.length; j++){
			    	final String[] finalArr = whatList;
			     	final String finalWhat = whatList[j];
			     	final int y = j;
							         
			     	final View wellBinder = inflater.inflate(R.layout.credit_button_row, 	WalletPayment.rootContainer, false);
					TextView fnText = (TextView) wellBinder.findViewById(R.id.credit_desc);
					String desString = pcountParser.extractTag("description",finalWhat, "");
						fnText.setText(desString);
			     	TextView nText = (TextView) wellBinder.findViewById(R.id.credit_title);
					String titulString = pcountParser.extractTag("title",finalWhat, "");
					nText.setText(titulString);
					
					Button dealButt = (Button) wellBinder.findViewById(R.id.credit_button);
					// The listener gets the whole array and this row's index, so the click can
					// find its own entry.
					dealButt.setOnClickListener(new PaymentClickListener3(CreditBottomSheet2.this,pcountParser,finalArr, y));
					
					WalletPayment.rootContainer.addView(wellBinder, y);
					// After the loop, insertIndex equals the number of button rows; with three
					// entries it is 3, so the edit row goes last.
					insertIndex = j + 1;
			     	}
     	     }

					 // sessionTag must not be null here, because length() is called on it
					 // directly.
					 if (WalletPayment.sessionTag.length() > 0) {
			     final View editBinder = inflater.inflate(R.layout.credit_edit_row, 	WalletPayment.rootContainer, false);
			     	EditText creditEdit = (EditText) editBinder.findViewById(R.id.credit_edit);
					String infoString = pcountParser.extractTag("description",WalletPayment.sessionTag, "");
					creditEdit.setHint(infoString);
					TextView editText = (TextView) editBinder.findViewById(R.id.edit_title);
					String urlString = pcountParser.extractTag("title",WalletPayment.sessionTag, "");
					editText.setHint(urlString);
					
					Button sendButt = (Button) editBinder.findViewById(R.id.send_button);
					// CreditEditClickListener gets the edit row so it can read the entered text
					// when Send is tapped.
					sendButt.setOnClickListener(new CreditEditClickListener(CreditBottomSheet2.this, editBinder));
					
					WalletPayment.rootContainer.addView(editBinder, insertIndex);
							} 
				    
				    Button cancelButt = (Button) view.findViewById(R.id.cancel);
				    cancelButt.setOnClickListener(new WalletPaymentTabClickListener(this));
			return view;
			}
}
