// Stand-in for the bank server's payment commands (WalletPayment, WalletPayment2, PayState, QR screens,
// templates): pay (OCPAY, also QR make/top-up/cancel CT07/CT08/CT09, deposit open 150/close 149, bill 200: issue one
// to a user's phone or pay one by its number),
// balance or recipient look-up (OCBLN), templates (OCFAV, OCSHB, delete OCSHD), credit offers (OCCRB, OCCRE), payment
// state (OCSTS) and the QR list and detail (OCQRL, OCQRD).
package stubs.bank;

import static stubs.bank.BankServer.NO_AUTH;
import static stubs.bank.BankServer.error;
import static stubs.bank.BankServer.list;
import static stubs.bank.BankServer.ok;
import static stubs.bank.BankServer.tag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.bank.Bank.Bill;
import stubs.bank.Bank.Card;
import stubs.bank.Bank.Deposit;
import stubs.bank.Bank.Operation;
import stubs.bank.Bank.Operator;
import stubs.bank.Bank.Qr;
import stubs.bank.Bank.Template;
import stubs.bank.Bank.User;

final class PaymentCommands {

    static void register(BankServer server) {
        Bank bank = server.bank;

        // OCPAY<auth>$|$<recipient>$|$<addinfo>$|$<amount>$|$<card pan>$|$<articul>$|$<yyMMddHHmmss>[$|$lat$|$lon]##
        server.on("OCPAY", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            String articul = r.f(7);
            BigDecimal sum = Bank.money(r.f(5));
            if (sum == null || (sum.signum() <= 0 && !articul.equals("CT09"))) return error("3", "Неверная сумма");
            if (articul.equals("200") && r.f(3).length() >= 11) return issueBill(bank, u, r.f(3), sum, r.f(4), r.f(8));
            Card card = bank.card(u.phone, r.f(6));
            if (card == null) {
                if (!r.f(6).matches("[0-9 ]{16,19}")) return cardForm(bank, u, r, sum);
                return error("3", "Карта не найдена");
            }
            if (articul.equals("CT09")) return cancelQr(bank, u, card, r.f(3));
            if (articul.equals("149")) return closeDeposit(bank, u, card, r.f(3));
            String refused = refused(card, sum);
            if (refused != null) {
                return creditOffers(bank, card, refused);
            }
            String name;
            boolean cancellable = false;
            if (articul.equals("CT07")) {
                Qr q = new Qr();
                q.id = bank.next();
                q.phone = u.phone;
                q.pan = card.pan;
                q.expiry = r.f(4);
                q.balance = sum;
                q.history.add(qrRow(r.f(8), "Создание", sum, "p"));
                bank.qrs.add(q);
                name = "QR-код " + q.id;
            } else if (articul.equals("CT08")) {
                Qr q = qr(bank, u, r.f(3));
                if (q == null) return error("3", "QR-код не найден");
                q.balance = q.balance.add(sum);
                q.history.add(qrRow(r.f(8), "Пополнение", sum, "p"));
                name = "Пополнение QR-кода " + q.id;
            } else if (articul.equals("200")) {
                Bill b = null;
                for (Bill x : bank.bills) if (x.id.equals(r.f(3)) && x.to.equals(u.phone)) b = x;
                if (b == null || !b.status.equals("1")) return error("3", "Счет не найден или уже оплачен");
                if (b.amount.compareTo(sum) != 0) return error("3", "Сумма не совпадает со счетом: " + Bank.fmt(b.amount));
                Card to = bank.mainCard(b.from);
                if (to == null) return error("3", "У получателя нет карты");
                b.status = "10";
                income(bank, to, sum, u.phone, "200", "Оплата счета " + b.id);
                name = "Оплата счета " + b.id;
            } else {
                Operator op = bank.operator(articul);
                if (op == null) return error("3", "Поставщик " + articul + " не найден");
                if (sum.compareTo(Bank.money(op.min)) < 0 || sum.compareTo(Bank.money(op.max)) > 0)
                    return error("3", "Сумма должна быть от " + op.min + " до " + op.max + " TJS");
                String recipient = r.f(3).replace(" ", "");
                if (articul.equals("124")) {
                    Card to = bank.users.containsKey(recipient) ? bank.mainCard(recipient) : null;
                    if (to == null || recipient.equals(u.phone)) return error("3", "Кошелек +" + recipient + " не найден");
                    income(bank, to, sum, u.phone, articul, op.name);
                } else if (articul.equals("133")) {
                    Card to = null;
                    for (Card c : bank.cards) if (c.pan.equals(recipient)) to = c;
                    if (to == null || to == card) return error("3", "Карта получателя не найдена");
                    income(bank, to, sum, u.phone, articul, op.name);
                } else if (op.category.equals("DEPOSIT")) {
                    Deposit d = new Deposit();
                    d.id = bank.next();
                    d.phone = u.phone;
                    d.type = articul;
                    d.comment = op.name;
                    d.amount = sum;
                    d.date = r.f(8);
                    d.history.add(Bank.tag3(Bank.fmt(sum), Bank.shown(r.f(8)), "Открытие", "1Взнос"));
                    bank.deposits.add(d);
                } else if (articul.equals("CT01")) {
                    Bank.CityCard to = null;
                    for (Bank.CityCard c : bank.cityCards) if (c.card.equals(recipient)) to = c;
                    if (to == null) return error("3", "Городская карта " + recipient + " не найдена");
                    to.balance = to.balance.add(sum);
                } else if (recipient.length() < 3) {
                    return error("3", "Неверный номер получателя");
                } else {
                    cancellable = true;
                }
                name = op.name;
            }
            card.balance = card.balance.subtract(sum);
            Operation o = bank.payment(u, articul, name, card.pan, Bank.fmt(sum), r.f(3), r.f(8).isEmpty() ? Bank.now("yyMMddHHmmss") : r.f(8));
            o.code = u.phone + r.f(8);
            o.comment = r.f(4);
            // a payment to a provider can be cancelled (OCJCL) until it is
            if (cancellable) o.tp = "d";
            return ok("Платеж на сумму " + Bank.fmt(sum) + " TJS принят") + tag("acc", card.account) + tag("b", Bank.fmt(card.balance));
        });

        // OCBLN<articul>$$<number>[$$tr]##: the balance or the recipients of a number (no credentials)
        server.on("OCBLN", r -> {
            Operator op = bank.operator(r.f(0));
            String number = r.f(1).replace(" ", "");
            if (op == null) return error("3", "Поставщик не найден");
            if (number.length() < 3) return error("3", "Введите номер");
            if (op.articul.equals("124")) {
                User to = bank.users.get(number);
                if (to == null) return error("3", "Кошелек +" + number + " не найден");
                return tag("result", "10") + "Получатель: " + to.first + " " + initial(to.last);
            }
            if (op.articul.equals("133")) {
                for (Card c : bank.cards) if (c.pan.equals(number)) {
                    User to = bank.users.get(c.phone);
                    return tag("result", "10") + "Карта " + CardCommands.mask(c.pan) + ": " + to.first + " " + initial(to.last);
                }
                return error("3", "Карта не найдена");
            }
            BigDecimal paid = BigDecimal.ZERO;
            for (Operation o : bank.operations) if (o.articul.equals(op.articul) && number.equals(o.note)) paid = paid.add(o.sum);
            if (op.checkBalance.equals("3")) {
                String found = "";
                for (Map.Entry<String, String> a : bank.accounts.entrySet())
                    if (a.getKey().startsWith(number)) found += recipient(op, a.getKey(), ", " + a.getValue());
                return tag("result", "10") + (found.isEmpty() ? recipient(op, number, "") : found);
            }
            return tag("result", "10") + "Абонент " + number + ": оплачено " + Bank.fmt(paid) + " TJS" + tag("g", Bank.fmt(paid));
        });

        // OCFAV<auth>$|$<number>$|$<amount>$|$<articul>$|$<date>$|$<typeenter>##
        server.on("OCFAV", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            if (bank.operator(r.f(5)) == null || r.f(3).isEmpty()) return error("3", "Нечего сохранить в шаблон");
            for (Template t : bank.templates)
                if (t.phone.equals(u.phone) && t.articul.equals(r.f(5)) && t.number.equals(r.f(3))) return error("3", "Такой шаблон уже есть");
            Template t = new Template();
            t.phone = u.phone;
            t.number = r.f(3);
            t.sum = Bank.money(r.f(4)) == null ? BigDecimal.ZERO : Bank.money(r.f(4));
            t.articul = r.f(5);
            t.typeEnter = r.f(7);
            bank.templates.add(t);
            return ok("Шаблон сохранен");
        });

        // OCSHB<phone>##
        server.on("OCSHB", r -> {
            List<String> rows = new ArrayList<>();
            for (Template t : bank.templates) if (t.phone.equals(r.f(0)))
                rows.add(tag("n", t.number) + tag("a", t.articul) + tag("s", Bank.fmt(t.sum)) + tag("t", t.typeEnter));
            return list(rows, "У Вас нет шаблонов");
        });

        // OCSHD<auth>$|$<articul>$|$<number>##: deletes a template, answers the remaining ones as OCSHB
        server.on("OCSHD", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            if (!bank.templates.removeIf(t -> t.phone.equals(u.phone) && t.articul.equals(r.f(3)) && t.number.equals(r.f(4))))
                return error("3", "Шаблон не найден");
            List<String> rows = new ArrayList<>();
            for (Template t : bank.templates) if (t.phone.equals(u.phone))
                rows.add(tag("n", t.number) + tag("a", t.articul) + tag("s", Bank.fmt(t.sum)) + tag("t", t.typeEnter));
            return list(rows, "У Вас нет шаблонов");
        });

        // OCCRB<auth>$|$<offer id>##: a credit from the offers of result 91, paid to the main card
        server.on("OCCRB", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            String amount = bank.credits.get(r.f(3));
            if (amount == null) return error("3", "Предложение не найдено");
            return credit(bank, u, Bank.money(amount));
        });

        // OCCRE<auth>$|$<amount typed>##
        server.on("OCCRE", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            BigDecimal sum = Bank.money(r.f(3));
            if (sum == null || sum.signum() <= 0 || sum.compareTo(Bank.money("5000")) > 0) return error("3", "Сумма кредита от 1 до 5000 TJS");
            return credit(bank, u, sum);
        });

        // OCSTS<lang>$|$<code>##: the state of a payment by its code
        server.on("OCSTS", r -> {
            for (Operation o : bank.operations) if (o.code.equals(r.f(1))) {
                String ic = o.status.equals("s") ? "ok" : o.status;
                String text = o.status.equals("s") ? "Проведен" : o.status.equals("p") ? "В процессе" : "Ошибка";
                return ok("") + tag("ic", ic) + tag("s", o.name + ", " + Bank.fmt(o.sum) + " TJS: " + text);
            }
            return error("3", "Платеж не найден");
        });

        // OCQRL<phone>##
        server.on("OCQRL", r -> {
            List<String> rows = new ArrayList<>();
            for (Qr q : bank.qrs) if (q.phone.equals(r.f(0)))
                rows.add(tag("id", q.id) + tag("e", q.expiry) + tag("b", Bank.fmt(q.balance)) + tag("d", u(bank, q)) + tag("s", q.status));
            return list(rows, "У Вас нет QR-кодов");
        });

        // OCQRD<id>##
        server.on("OCQRD", r -> {
            for (Qr q : bank.qrs) if (q.id.equals(r.f(0))) return list(q.history, "Нет операций");
            return error("3", "QR-код не найден");
        });
    }

    /** Not enough money: result 91 with the bank's credit offers for the card; any other refusal as it is. */
    static String creditOffers(Bank bank, Card card, String refused) {
        if (!refused.startsWith("Недостаточно")) return error("3", refused);
        List<String> offers = new ArrayList<>();
        for (String id : bank.credits.keySet()) offers.add(tag("id", id) + tag("title", "Кредит " + bank.credits.get(id) + " TJS")
                + tag("description", "На карту " + card.name + ", на 3 месяца"));
        return error("91", refused) + tag("b", String.join("@!@", offers)) + tag("e", "<title>Другая сумма</title><description>До 5000 TJS</description>");
    }

    /** null when the card may pay sum, else why not. */
    static String refused(Card card, BigDecimal sum) {
        if (card.blocked) return "Карта заблокирована";
        if (card.balance.compareTo(sum) < 0) return "Недостаточно средств на карте " + card.name + ": " + Bank.fmt(card.balance) + " TJS";
        return null;
    }

    /** Credits a card and records the income in its owner's history. */
    static void income(Bank bank, Card to, BigDecimal sum, String fromPhone, String articul, String name) {
        to.balance = to.balance.add(sum);
        Operation o = bank.payment(bank.users.get(to.phone), articul, name, to.pan, Bank.fmt(sum), fromPhone, Bank.now("yyMMddHHmmss"));
        o.income = "0";
    }

    /** A bill from u to the user of that phone: unpaid for the payee, in u's issued list; a sender the payee put in spam stays there. */
    static String issueBill(Bank bank, User u, String phone, BigDecimal sum, String comment, String date) {
        User payee = bank.users.get(phone);
        if (payee == null || payee == u) return error("3", "Пользователь +" + phone + " не найден");
        Bill b = bank.bill(u.phone, phone, Bank.fmt(sum), comment, date.isEmpty() ? Bank.now("yyMMddHHmmss") : date);
        b.spam = payee.spamSenders.contains(u.phone);
        return ok("Счет " + b.id + " на сумму " + Bank.fmt(sum) + " TJS выписан на +" + phone);
    }

    static String credit(Bank bank, User u, BigDecimal sum) {
        Card card = bank.mainCard(u.phone);
        if (card == null) return error("3", "Нет карты для зачисления");
        income(bank, card, sum, "bank", "CRD", "Кредит");
        return ok("Кредит " + Bank.fmt(sum) + " TJS зачислен на карту " + card.name) + tag("acc", card.account) + tag("b", Bank.fmt(card.balance));
    }

    /** result 99: a payment from a card of another bank goes through the bank's card form (WebServer). */
    static String cardForm(Bank bank, User u, BankServer.Request r, BigDecimal sum) {
        String ext = bank.next();
        bank.bindings.put(ext, u.phone);
        String json = "{\"ExtID\":\"" + ext + "\",\"Amount\":\"" + Bank.fmt(sum) + "\",\"Articul\":\"" + r.f(7) + "\",\"Account\":\"" + r.f(3) + "\"}";
        return error("99", "Оплата картой другого банка") + tag("json", json) + tag("link", WebServer.url(7777, "/payment/rest/register.do"))
                + tag("hl", "X-Merchant") + tag("hv", "obsania.wallet") + tag("hs", "X-Sign") + tag("sign", WebServer.sign(json));
    }

    static Qr qr(Bank bank, User u, String id) {
        for (Qr q : bank.qrs) if (q.id.equals(id) && q.phone.equals(u.phone)) return q;
        return null;
    }

    static String cancelQr(Bank bank, User u, Card card, String id) {
        Qr q = qr(bank, u, id);
        if (q == null) return error("3", "QR-код не найден");
        bank.qrs.remove(q);
        income(bank, card, q.balance, u.phone, "CT09", "Отмена QR-кода " + q.id);
        return ok("QR-код отменен, " + Bank.fmt(q.balance) + " TJS возвращено на карту") + tag("acc", card.account) + tag("b", Bank.fmt(card.balance));
    }

    static String closeDeposit(Bank bank, User u, Card card, String id) {
        for (Deposit d : bank.deposits) if (d.id.equals(id) && d.phone.equals(u.phone)) {
            bank.deposits.remove(d);
            income(bank, card, d.amount, u.phone, "149", "Закрытие депозита " + d.id);
            return ok("Депозит закрыт, " + Bank.fmt(d.amount) + " TJS зачислено на карту") + tag("acc", card.account) + tag("b", Bank.fmt(card.balance));
        }
        return error("3", "Депозит не найден");
    }

    /** One recipient of a look-up: the provider's account number, with its holder if known. */
    static String recipient(Operator op, String number, String holder) {
        return "<m>" + tag("f", op.name + ", лицевой счет " + number + holder) + tag("b", number) + "</m>";
    }

    static String qrRow(String stamp, String action, BigDecimal sum, String status) {
        return tag("d", Bank.shown(stamp)) + tag("v", action) + tag("b", Bank.fmt(sum)) + tag("a", status);
    }

    /** The text a QR code carries: who receives, from which card. */
    static String u(Bank bank, Qr q) {
        return "QR" + q.id + ";" + q.phone + ";" + q.pan.substring(q.pan.length() - 4);
    }

    static String initial(String last) {
        return last.isEmpty() ? "" : last.charAt(0) + ".";
    }
}
