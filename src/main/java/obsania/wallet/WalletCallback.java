package obsania.wallet;

/** What an authenticator calls back on the PIN screen once a fingerprint is accepted. */
interface WalletCallback extends PinCodeHost {
}
