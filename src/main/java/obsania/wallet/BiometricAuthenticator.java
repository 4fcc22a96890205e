package obsania.wallet;

public abstract class BiometricAuthenticator {

    /**
     * Checks if the current device supports biometric authentication.
     *
     * @return true if biometric authentication is available, false otherwise.
     */
    public abstract boolean isAvailable();

    /**
     * Starts the biometric authentication process.
     *
     * @param biometricCallback A callback to be invoked upon authentication completion.
     */
    public abstract void authenticate(WalletCallback biometricCallback);

}
