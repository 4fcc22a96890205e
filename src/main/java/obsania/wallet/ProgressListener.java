/*
 * Single-method callback for passing one string on; the task classes hand implementations of it to
 * TcpClient.
 */
package obsania.wallet;

public interface ProgressListener
{
    void onProgress(String s);
}
