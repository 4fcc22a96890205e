package obsania.wallet;

public interface WalletEventMarker
{
}
