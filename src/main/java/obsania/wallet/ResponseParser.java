package obsania.wallet;

/** The name many screens use for TagExtractor. */
public class ResponseParser extends TagExtractor {
}
