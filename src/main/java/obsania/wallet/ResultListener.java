/*
 * Marker interface with no methods; implementers such as LoginCallback take on no required
 * behaviour.
 */
package obsania.wallet;

public interface ResultListener {
}
