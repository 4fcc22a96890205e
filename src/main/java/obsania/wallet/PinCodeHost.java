package obsania.wallet;

/** The screen a fingerprint callback reports to. */
interface PinCodeHost {
    void onFingerprintSuccess(String publicKey);
}
