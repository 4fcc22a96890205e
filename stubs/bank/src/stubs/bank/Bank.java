// Stand-in for the bank's own records behind the wallet server: users, cards and balances, the provider
// directory, bills, QR codes, deposits, templates and the operations history, seeded with a small data set.
package stubs.bank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bank {

    public static class User {
        public String phone, password, pinMd5 = "", statusPin = "0", accessId, smsCode = "", imei = "";
        /** The text of the last SMS the bank sent to the phone. */
        public String sms = "";
        public String last = "", first = "", middle = "", inn = "", address = "", birthday = "", gender = "", passport = "";
        public byte[] passportPhoto;
        public final List<String> spamSenders = new ArrayList<>();
    }

    public static class Card {
        public String phone, name, account, pan, exp, cvv, main = "0", type = "0", nik = "", bank = "DC";
        public BigDecimal balance;
        public boolean blocked;
    }

    public static class Operator {
        public String articul, name, category, typeEnter = "1", checkBalance = "0", numbers = "", mask = "0";
        public String min = "1", max = "5000", length = "9", tip = "pay", numberField, amountField = "", commentField = "";
    }

    public static class Operation {
        public String id, code = "", phone, articul, name, account, note = "", comment = "", status = "s", tp = "p", income = "1", date;
        public BigDecimal sum, postSum;
    }

    public static class Bill {
        public String id, from, to, comment, status = "1", date;
        public BigDecimal amount;
        public boolean spam;
    }

    public static class Qr {
        public String id, phone, pan, expiry, status = "1";
        public BigDecimal balance = BigDecimal.ZERO;
        public final List<String> history = new ArrayList<>();
    }

    public static class Deposit {
        public String id, phone, type, comment, status = "1", date;
        public BigDecimal amount;
        public final List<String> history = new ArrayList<>();
    }

    public static class Template {
        public String phone, number, articul, typeEnter;
        public BigDecimal sum;
    }

    /** A city transport card: its trips are {terminal, plate, line, yyMMddHHmmss, price}; CT01 tops it up. */
    public static class CityCard {
        public String phone, card, tarif, expireDate, ticket = "null";
        public BigDecimal balance;
        public final List<String[]> trips = new ArrayList<>();
    }

    public static class Transfer {
        public String code, system, currency, sender;
        public BigDecimal amount;
        public boolean paid;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<Operator> operators = new ArrayList<>();
    public final List<Operation> operations = new ArrayList<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<Qr> qrs = new ArrayList<>();
    public final List<Deposit> deposits = new ArrayList<>();
    public final List<Template> templates = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    public final List<CityCard> cityCards = new ArrayList<>();
    /** Credit offers (id → amount) made when a card lacks funds (result 91). */
    public final Map<String, String> credits = new LinkedHashMap<>();
    public final Map<String, String> promoCodes = new LinkedHashMap<>();
    /** Providers' account numbers (→ holder) that a look-up (checkBalance 3) finds by their first digits. */
    public final Map<String, String> accounts = new LinkedHashMap<>();
    /** The oldest app version (its versionCode) that may still log in; an older one is asked to update. */
    public int minAppVersion = 1;
    /** The bank's current app version (the manifest's versionCode); a log-in from an older one gets a notice (vercoment). */
    public int currentAppVersion = 2;
    /** ExtID of a card binding (OCTKB) → phone; the form page (WebServer) marks it paid. */
    public final Map<String, String> bindings = new LinkedHashMap<>();
    public final List<String> paidBindings = new ArrayList<>();
    public final String[][] settings = {{"1", "124", "komis1", "0"}, {"1", "124", "typkomis1", "1"}, {"1", "124", "max1", "5000"}, {"1", "133", "komis1", "1"}, {"1", "133", "typkomis1", "0"}, {"1", "133", "max1", "5000"},
            {"1", "90", "komis1", "2"}, {"1", "90", "typkomis1", "0"}, {"1", "90", "max1", "100"}, {"1", "90", "komis2", "3"}, {"1", "90", "typkomis2", "1"}, {"1", "90", "max2", "1000"}};
    public final String[][] terminals = {{"1", "T-0101", "Душанбе, пр. Рудаки 45", "38.5737", "68.7738"}, {"2", "A-0007", "Душанбе, ул. Айни 12", "38.5598", "68.7870"}, {"1", "T-0115", "Худжанд, ул. Ленина 3", "40.2826", "69.6222"}};
    public String version = "7";
    private int sequence = 1000;

    public Bank() {
        User u = user("992900000001", "Sp9x2kQe", "Каримов", "Фаридун", "Шарипович", "19850312", "m");
        u.smsCode = "4821";
        u.inn = "010203040";
        u.address = "Душанбе, ул. Бохтар 17";
        u.passport = "A1234567";
        u.pinMd5 = md5("1234");
        u.statusPin = "1";
        User v = user("992900000002", "Lm4r8TzW", "Назарова", "Мадина", "Акбаровна", "19920704", "f");
        v.smsCode = "7310";
        v.pinMd5 = md5("5678");
        v.statusPin = "1";
        accounts.put("55510001", "Каримов Ф.");
        accounts.put("55510002", "Назарова М.");
        card(u, "Корти Милли", "4276100000000001", "2712", "1500.00", "1", "L", "DBC");
        card(u, "Бонус", "5058270340000002", "2612", "35.50", "0", "L", "DCB");
        card(v, "Корти Милли", "4276100000000003", "2806", "820.00", "1", "L", "DBC");
        // categories: the codes of WalletCategory (1 mobile, 2 internet, 5 utilities, 7 e-money, 9 banks)
        Operator wallet = operator("124", "Перевод на кошелек", "7", "1", "12");
        wallet.numberField = "Номер кошелька&[n(*;12)]-[b(btn)]";
        wallet.amountField = "Сумма перевода&[a(*;7)]";
        operator("133", "Перевод на карту", "9", "1", "16").amountField = "Сумма перевода&[a(*;7)]";
        operator("71", "Мобильная связь Тахир", "1", "2", "9");
        operator("72", "Мобильная связь Нур", "1", "2", "9");
        operator("90", "Электричество", "5", "3", "8");
        operator("91", "Интернет Сомон", "2", "2", "6");
        Operator issue = operator("200", "Выписать счет", "bill", "0", "12");
        issue.numberField = "Телефон плательщика&[n(*;12)]";
        issue.amountField = "Сумма счета&[a(*;7)]";
        issue.commentField = "Комментарий&[e(*;100)]";
        operator("149", "Закрытие депозита", "deposit", "0", "6");
        Operator saving = operator("150", "Депозит сберегательный", "DEPOSIT", "0", "9");
        saving.min = "10";
        saving.max = "10000";
        operator("RUB", "Перевод в рублях", "tr", "0", "9").tip = "tr";
        Operator wu = operator("301", "Быстрые переводы", "moneytransfer", "0", "10");
        wu.tip = "mt";
        payment(u, "71", "Мобильная связь Тахир", "4276100000000001", "20.00", "900000001", "240105101500");
        payment(u, "90", "Электричество", "4276100000000001", "84.30", "12345678", "240112093000");
        bill("992900000002", "992900000001", "120.00", "За ужин", "240110190000");
        Template t = new Template();
        t.phone = u.phone;
        t.number = "900000001";
        t.articul = "71";
        t.typeEnter = "1";
        t.sum = money("20");
        templates.add(t);
        Deposit d = new Deposit();
        d.id = next();
        d.phone = u.phone;
        d.type = "150";
        d.comment = "Сберегательный";
        d.amount = money("500");
        d.date = "240101120000";
        d.history.add(tag3("500.00", "01.01.2024", "Открытие", "1Взнос"));
        deposits.add(d);
        Transfer tr = new Transfer();
        tr.code = "7730015521";
        tr.system = "301";
        tr.currency = "972";
        tr.sender = "Рахимов А.";
        tr.amount = money("250");
        transfers.add(tr);
        operator("CT01", "Городская транспортная карта", "transport", "0", "16");
        CityCard cc = new CityCard();
        cc.phone = u.phone;
        cc.card = "9762000000001234";
        cc.tarif = "Стандарт";
        cc.expireDate = "2027-12-31";
        cc.balance = money("16.00");
        cc.trips.add(new String[]{"T-101", "4521 ТТ 01", "8", "240110081500", "2.00"});
        cc.trips.add(new String[]{"T-207", "1177 АА 01", "3", "240110183000", "2.00"});
        cityCards.add(cc);
        promoCodes.put("100500", "10");
        credits.put("CR500", "500");
        credits.put("CR1500", "1500");
    }

    User user(String phone, String password, String last, String first, String middle, String birthday, String gender) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.accessId = "A" + phone.substring(phone.length() - 6);
        u.last = last;
        u.first = first;
        u.middle = middle;
        u.birthday = birthday;
        u.gender = gender;
        users.put(phone, u);
        return u;
    }

    public Card card(User u, String name, String pan, String exp, String balance, String main, String type, String bank) {
        Card c = new Card();
        c.phone = u.phone;
        c.name = name;
        c.pan = pan;
        c.account = "2020497200" + pan.substring(pan.length() - 10);
        c.exp = exp;
        c.cvv = "";
        c.balance = money(balance);
        c.main = main;
        c.type = type;
        c.bank = bank;
        cards.add(c);
        return c;
    }

    Operator operator(String articul, String name, String category, String checkBalance, String length) {
        Operator o = new Operator();
        o.articul = articul;
        o.name = name;
        o.category = category;
        o.checkBalance = checkBalance;
        o.length = length;
        o.numberField = "Номер&[n(;" + length + ")]";
        operators.add(o);
        return o;
    }

    public Bill bill(String from, String to, String amount, String comment, String date) {
        Bill b = new Bill();
        b.id = next();
        b.from = from;
        b.to = to;
        b.amount = money(amount);
        b.comment = comment;
        b.date = date;
        bills.add(b);
        return b;
    }

    /** Records a payment from a card of u (which has already been charged) in the history. */
    public Operation payment(User u, String articul, String name, String pan, String amount, String number, String date) {
        Operation o = new Operation();
        o.id = next();
        o.phone = u.phone;
        o.articul = articul;
        o.name = name;
        o.account = pan;
        o.sum = money(amount);
        o.postSum = o.sum;
        o.note = number;
        o.date = date;
        o.income = "1";
        operations.add(o);
        return o;
    }

    public User auth(BankServer.Request r) {
        User u = users.get(r.f(0));
        if (u == null || !u.password.equals(r.f(1)) || u.pinMd5.isEmpty() || !u.pinMd5.equalsIgnoreCase(r.f(2))) return null;
        return u;
    }

    public List<Card> cardsOf(String phone) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) if (c.phone.equals(phone)) list.add(c);
        return list;
    }

    public Card card(String phone, String pan) {
        for (Card c : cards) if (c.phone.equals(phone) && c.pan.equals(pan.replace(" ", ""))) return c;
        return null;
    }

    public Card mainCard(String phone) {
        Card first = null;
        for (Card c : cardsOf(phone)) {
            if (c.main.equals("1")) return c;
            if (first == null) first = c;
        }
        return first;
    }

    public Operator operator(String articul) {
        for (Operator o : operators) if (o.articul.equals(articul)) return o;
        return null;
    }

    public String next() {
        return String.valueOf(++sequence);
    }

    /** One card record as the sync replies and OCTKS carry it (tags n,a,cn,pn,e,cv,m,b,y,nik,bank). */
    public static String cardRecord(Card c) {
        return BankServer.tag("n", c.name) + BankServer.tag("a", c.account) + BankServer.tag("cn", c.pan)
                + BankServer.tag("pn", c.pan) + BankServer.tag("e", c.exp) + BankServer.tag("cv", c.cvv)
                + BankServer.tag("m", c.main) + BankServer.tag("b", fmt(c.balance)) + BankServer.tag("y", c.type)
                + BankServer.tag("nik", c.nik) + BankServer.tag("bank", c.bank);
    }

    static String tag3(String amount, String date, String comment, String type) {
        return BankServer.tag("s", amount) + BankServer.tag("b", date) + BankServer.tag("d", comment) + BankServer.tag("t", type);
    }

    public static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim().replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** yyMMddHHmmss → dd.MM.yyyy HH:mm (the dates the lists show). */
    public static String shown(String stamp) {
        if (stamp == null || stamp.length() < 12) return stamp;
        return stamp.substring(4, 6) + "." + stamp.substring(2, 4) + ".20" + stamp.substring(0, 2) + " "
                + stamp.substring(6, 8) + ":" + stamp.substring(8, 10);
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
