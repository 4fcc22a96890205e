package obsania.wallet;

/** The login screen that the main screen's exit opens. */
public class Autorization extends LoginActivity {
}
