/*
 * Declares a FirebaseMessagingService subclass that overrides nothing and so keeps every inherited
 * default.
 */
package obsania.wallet;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

}
