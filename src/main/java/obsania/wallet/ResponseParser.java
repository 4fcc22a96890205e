package obsania.wallet;

// The reply parser under the name most callers use: the same as TagExtractor.
public class ResponseParser extends TagExtractor {
}
