package obsania.wallet;

import android.view.View;
import android.widget.ImageView;

class PinCodeClearClickListener implements View.OnClickListener {
   final PinCode2 pinCode;

   PinCodeClearClickListener(PinCode2 pinCode) {
      this.pinCode = pinCode;
   }

   public void onClick(View view) {
      ImageView clearCircle;
      if (this.pinCode.pinDigit4.length() > 0) {
         this.pinCode.pinDigit4 = "";
         clearCircle = this.pinCode.fourthCircle;
      } else if (this.pinCode.pinDigit3.length() > 0) {
         this.pinCode.pinDigit3 = "";
         clearCircle = this.pinCode.thirdCircle;
      } else if (this.pinCode.pinDigit2.length() > 0) {
         this.pinCode.pinDigit2 = "";
         clearCircle = this.pinCode.secondCircle;
      } else {
         this.pinCode.pinDigit1 = "";
         clearCircle = this.pinCode.firstCircle;
      }

      clearCircle.setImageResource(R.drawable.circle);
   }
}
