package obsania.wallet;

/** The older name of WalletHelper, kept by the screens that use it. */
public class DialogHelper extends WalletHelper {
}
