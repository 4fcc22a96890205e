package obsania.wallet;
import com.android.tools.r8.GeneratedOutlineSupport;


public class TagExtractor {
    // Returns the content of <tag>...</tag> (tag matched ignoring case), or defaultValue if absent or empty.
    public String extractTag(String tag, String xml, String defaultValue) {
        String upper = xml.toUpperCase();
        String upperTag = tag.toUpperCase();
        int start = GeneratedOutlineSupport.indexOfTag("<", upperTag, ">", upper);
        if (start > -1) {
            int end = GeneratedOutlineSupport.indexOfTagFrom("</", upperTag, ">", upper, start);
            if (end > -1) {
                int eq = GeneratedOutlineSupport.tagContentLength(upperTag, start, 2, end);
                if (eq == 0) return defaultValue;
                return GeneratedOutlineSupport.tagContent(upperTag, start, 2, xml, end);
            }
        }
        return defaultValue;
    }

    public String exTag(String tag, String xml, String defaultValue) { return extractTag(tag, xml, defaultValue); }

    public String getTagValue(String tag, String xml, String defaultValue) { return extractTag(tag, xml, defaultValue); }
}
