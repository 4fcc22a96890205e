/*
 * A journeyapps barcode CaptureActivity subclass that adds no code of its own.
 */
package obsania.wallet;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}
