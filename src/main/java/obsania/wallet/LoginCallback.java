/*
 * Holds the LoginActivity and CountryPickerFragment it is given; ResultListener declares no
 * methods, so this class adds no behaviour.
 */
package obsania.wallet;

class LoginCallback implements ResultListener {

    final LoginActivity activity;
    final CountryPickerFragment handler;

    LoginCallback(LoginActivity parent, CountryPickerFragment fragment) {
        activity = parent;
        handler = fragment;
    }
}
