// Stand-in for the bank server's card commands (MyCards, AddCard, WalletInCards): nickname (OCNIK), card data
// by SMS (OCRDT), block (OCBLC), balance (OCBCR), main card (OCMCR), detach (OCDCR), add (OCADD), bind a VISA/MC/MIR card
// (OCTKB, then the form at WebServer, then OCTKS) and transfers between cards (OCPY2, OCPY3).
package stubs.bank;

import static stubs.bank.BankServer.NO_AUTH;
import static stubs.bank.BankServer.error;
import static stubs.bank.BankServer.ok;
import static stubs.bank.BankServer.tag;

import java.math.BigDecimal;

import stubs.bank.Bank.Card;
import stubs.bank.Bank.User;

final class CardCommands {

    static void register(BankServer server) {
        Bank bank = server.bank;
        // ExpressCard pays a card by its number under this articul (OCPAY, PaymentCommands)
        bank.operator("132", "Пополнение карты", "card", "0", "16");

        // OCNIK<auth>$|$<pan>$|$<nick>##: replies with the card list, as ServerResponseTask reads it
        server.on("OCNIK", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card c = bank.card(u.phone, r.f(3));
            if (c == null) return error("3", "Карта не найдена");
            c.nik = r.f(4).replace("*", "");
            return StartCommands.sync(bank, u, bank.version, "Название карты изменено");
        });

        // OCRDT<auth>$|$<pan>##
        server.on("OCRDT", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card c = bank.card(u.phone, r.f(3));
            if (c == null) return error("3", "Карта не найдена");
            System.out.println("bank stand-in: SMS to +" + u.phone + ": card " + c.pan + " exp " + c.exp);
            return ok("Данные карты отправлены. Ждите смс на номер +" + u.phone);
        });

        // OCBLC<auth>$|$<pan>##: blc=10 makes MyCards load the list again
        server.on("OCBLC", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card c = bank.card(u.phone, r.f(3));
            if (c == null) return error("3", "Карта не найдена");
            if (c.blocked) return error("3", "Карта уже заблокирована");
            c.blocked = true;
            return ok("Карта " + mask(c.pan) + " заблокирована") + tag("blc", "10");
        });

        // OCBCR<auth>$|$<pan>##: the balance in the comment; blc=10 makes MyCards load the list again
        server.on("OCBCR", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card c = bank.card(u.phone, r.f(3));
            if (c == null) return error("3", "Карта не найдена");
            return ok("Баланс карты " + mask(c.pan) + ": " + Bank.fmt(c.balance) + " TJS") + tag("blc", "10");
        });

        // OCMCR<auth>$|$<pan>##
        server.on("OCMCR", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card c = bank.card(u.phone, r.f(3));
            if (c == null) return error("3", "Карта не найдена");
            for (Card other : bank.cardsOf(u.phone)) other.main = "0";
            c.main = "1";
            return StartCommands.sync(bank, u, bank.version, "Основная карта изменена");
        });

        // OCDCR<auth>$|$<pan>##
        server.on("OCDCR", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card c = bank.card(u.phone, r.f(3));
            if (c == null) return error("3", "Карта не найдена");
            if (c.balance.signum() != 0 && c.bank.equals("DCB")) return error("3", "Бонусный счет нельзя отвязать");
            bank.cards.remove(c);
            if (c.main.equals("1") && bank.mainCard(u.phone) != null) bank.mainCard(u.phone).main = "1";
            return StartCommands.sync(bank, u, bank.version, "Карта отвязана");
        });

        // OCADD<auth>$|$<pan>$|$<MMYY>$|$<holder>$|$<cvv>##: a local card, shown by the next OCFNB/OCFNS
        server.on("OCADD", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            String pan = r.f(3).replaceAll("[^0-9]", "");
            if (pan.length() < 16 || !luhn(pan)) return error("3", "Неверный номер карты");
            if (r.f(4).length() < 4 || r.f(6).length() < 3) return error("3", "Неверный срок действия или CVV");
            for (Card c : bank.cards) if (c.pan.equals(pan)) return error("3", "Карта уже привязана");
            Card c = bank.card(u, "Корти Милли " + r.f(5), pan, r.f(4), "0", bank.mainCard(u.phone) == null ? "1" : "0", "L", "DC");
            c.nik = "";
            return ok("Карта " + mask(pan) + " добавлена");
        });

        // OCTKB<auth>$|$<ExtID>$|$<json>##: the app posts json to link with the headers hl: hv and hs: sign
        server.on("OCTKB", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            if (r.f(3).isEmpty() || !r.f(4).contains(r.f(3))) return error("3", "Неверный запрос привязки карты");
            bank.bindings.put(r.f(3), u.phone);
            return ok("") + tag("link", WebServer.url(7777, "/payment/rest/register.do")) + tag("hl", "X-Merchant")
                    + tag("hv", "obsania.wallet") + tag("hs", "X-Sign") + tag("sign", WebServer.sign(r.f(4)));
        });

        // OCTKS<auth>$|$<ExtId>##: a binding whose form was registered adds a VISA card
        server.on("OCTKS", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            String ext = r.f(3);
            if (!u.phone.equals(bank.bindings.get(ext)) || !bank.paidBindings.contains(ext))
                return error("3", "Привязка карты не завершена");
            bank.bindings.remove(ext);
            bank.paidBindings.remove(ext);
            String pan = "4111110000" + String.format("%06d", Integer.parseInt(bank.next()));
            bank.card(u, "VISA", pan, "2812", "0", "0", "0", "VISA");
            StringBuilder bals = new StringBuilder();
            for (Card c : bank.cardsOf(u.phone)) bals.append(Bank.cardRecord(c)).append("@!@");
            return ok("Карта " + mask(pan) + " привязана") + tag("bals", bals);
        });

        // OCPY2/OCPY3<auth>$|$<articul>$|$tr$|$<sum>$|$<from pan>$|$<yyMMddHHmmss>$|$<to pan>[$|$...]##
        BankServer.Handler between = r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Card from = bank.card(u.phone, r.f(6));
            Card to = null;
            for (Card c : bank.cards) if (c.pan.equals(r.f(8).replace(" ", ""))) to = c;
            BigDecimal sum = Bank.money(r.f(5));
            if (from == null || to == null || from == to) return error("3", "Выберите карту списания и карту зачисления");
            String refused = PaymentCommands.refused(from, sum);
            if (refused != null) return PaymentCommands.creditOffers(bank, from, refused);
            from.balance = from.balance.subtract(sum);
            to.balance = to.balance.add(sum);
            Bank.Operation o = bank.payment(u, r.f(3), "Перевод между картами", from.pan, Bank.fmt(sum), mask(to.pan), r.f(7));
            o.code = u.phone + r.f(7);
            if (!to.phone.equals(u.phone)) PaymentCommands.income(bank, to, sum, u.phone, o.articul, o.name);
            return ok("Перевод на карту " + mask(to.pan) + " выполнен") + tag("acc", from.account) + tag("b", Bank.fmt(from.balance));
        };
        server.on("OCPY2", between);
        server.on("OCPY3", between);
    }

    static String mask(String pan) {
        return pan.length() < 8 ? pan : pan.substring(0, 4) + " **** **** " + pan.substring(pan.length() - 4);
    }

    static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
