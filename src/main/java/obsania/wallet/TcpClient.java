package obsania.wallet;

/** The name most tasks use for ApiService. */
public class TcpClient extends ApiService {
    public TcpClient(String ip, int pt, String msg, ProgressListener cb) {
        super(ip, pt, msg, cb);
    }
}
