package obsania.wallet;

public interface WalletMarker {
}
