package obsania.wallet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagExtractorTest {

    @Test
    public void readsTagIgnoringCaseAndFallsBackWhenAbsentOrEmpty() {
        TagExtractor parser = new ResponseParser();
        String reply = "<result>10</result><COMENT>Готово</COMENT><bal></bal>";
        assertEquals("10", parser.extractTag("result", reply, "0"));
        assertEquals("Готово", parser.extractTag("coment", reply, ""));
        assertEquals("none", parser.extractTag("bal", reply, "none"));
        assertEquals("none", parser.extractTag("nik", reply, "none"));
    }
}
