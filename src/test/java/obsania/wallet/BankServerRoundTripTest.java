package obsania.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BankServerRoundTripTest {

    private static String send(String request) {
        List<String> replies = new ArrayList<>();
        new ApiService("127.0.0.1", StandIn.server().port, request, replies::add).sendRequest();
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void aPaymentThroughApiServiceLowersTheBalanceAndShowsInTheHistory() {
        String auth = StandIn.PHONE + "$|$" + StandIn.PASS + "$|$" + stubs.bank.Bank.md5(StandIn.PIN);
        TagExtractor tags = new TagExtractor();

        String paid = send("OCPAY" + auth + "$|$900000077$|$$|$12.50$|$4276100000000001$|$71$|$250301101500$|$0$|$0##");
        assertEquals(Integer.parseInt(paid.substring(0, 6)), paid.length());
        assertEquals("10", tags.extractTag("result", paid.substring(6), ""));
        String balance = tags.extractTag("b", paid, "");

        String again = send("OCPAY" + auth + "$|$900000077$|$$|$10$|$4276100000000001$|$71$|$250301101600$|$0$|$0##");
        assertEquals(new java.math.BigDecimal(balance).subtract(java.math.BigDecimal.TEN).toPlainString(), tags.extractTag("b", again, ""));

        String history = send("OCOPR" + StandIn.PHONE + "##");
        assertTrue(history.substring(6).startsWith("<result>10</result>"));
        assertTrue(history.contains("<nt>900000077</nt>"));
    }
}
