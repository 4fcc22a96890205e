// Stand-in for the bank server's bill commands (WalletTabBills*, WalletBillExtract): bills I issued (OCOBL),
// unpaid (OCNBL) and paid (OCIBL) incoming bills, spam senders (OCSBL), delete (OCDBL), move a sender to spam
// (OCFBL) and the history of one bill (OCVPB). Bills are paid with OCPAY articul 200 (PaymentCommands).
// A bill's status: 1 waiting for payment, 10 paid.
package stubs.bank;

import static stubs.bank.BankServer.NO_AUTH;
import static stubs.bank.BankServer.error;
import static stubs.bank.BankServer.list;
import static stubs.bank.BankServer.tag;

import java.util.ArrayList;
import java.util.List;

import stubs.bank.Bank.Bill;
import stubs.bank.Bank.User;

final class BillCommands {

    static void register(BankServer server) {
        Bank bank = server.bank;

        server.on("OCOBL", r -> issued(bank, bank.auth(r)));
        server.on("OCNBL", r -> incoming(bank, bank.auth(r), true));
        server.on("OCIBL", r -> incoming(bank, bank.auth(r), false));

        server.on("OCSBL", r -> spam(bank, bank.auth(r)));

        // OCDBL<auth>$|$<bill id>##: the reply is the list the bill was in.
        // OCDBL<auth>$|$<sender's phone>## on the spam list: the sender's bills come back from spam.
        server.on("OCDBL", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            if (u.spamSenders.remove(r.f(3))) {
                for (Bill x : bank.bills) if (x.to.equals(u.phone) && x.from.equals(r.f(3))) x.spam = false;
                return spam(bank, u);
            }
            Bill b = find(bank, u, r.f(3));
            if (b == null) return error("3", "Счет не найден");
            bank.bills.remove(b);
            return b.from.equals(u.phone) ? issued(bank, u) : incoming(bank, u, b.status.equals("1"));
        });

        // OCFBL<auth>$|$<bill id>##: the sender's bills go to spam
        server.on("OCFBL", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Bill b = find(bank, u, r.f(3));
            if (b == null || !b.to.equals(u.phone)) return error("3", "Счет не найден");
            if (!u.spamSenders.contains(b.from)) u.spamSenders.add(b.from);
            for (Bill x : bank.bills) if (x.to.equals(u.phone) && x.from.equals(b.from)) x.spam = true;
            return incoming(bank, u, b.status.equals("1"));
        });

        // OCVPB<bill id>##
        server.on("OCVPB", r -> {
            for (Bill b : bank.bills) if (b.id.equals(r.f(0))) {
                List<String> rows = new ArrayList<>();
                rows.add(tag("t", "Счет выставлен") + tag("d", Bank.shown(b.date)) + tag("a", Bank.fmt(b.amount)) + tag("c", b.comment) + tag("b", "+" + b.from));
                if (b.status.equals("10")) rows.add(tag("t", "Счет оплачен") + tag("d", "") + tag("a", Bank.fmt(b.amount)) + tag("c", "") + tag("b", "+" + b.to));
                return list(rows, "");
            }
            return error("3", "Счет не найден");
        });
    }

    static String incoming(Bank bank, User u, boolean unpaid) {
        if (u == null) return error("3", NO_AUTH);
        List<String> rows = new ArrayList<>();
        for (Bill b : bank.bills)
            if (b.to.equals(u.phone) && !b.spam && b.status.equals("1") == unpaid) rows.add(row(b, b.from));
        return list(rows, unpaid ? "У Вас нет неоплаченных счетов." : "У Вас нет входящих счетов.");
    }

    static String issued(Bank bank, User u) {
        if (u == null) return error("3", NO_AUTH);
        List<String> rows = new ArrayList<>();
        for (Bill b : bank.bills) if (b.from.equals(u.phone)) rows.add(row(b, b.to) + tag("r", b.spam ? "1" : "0"));
        return list(rows, "У Вас нет выставленных счетов.");
    }

    static String spam(Bank bank, User u) {
        if (u == null) return error("3", NO_AUTH);
        List<String> rows = new ArrayList<>();
        for (String sender : u.spamSenders) {
            int count = 0;
            for (Bill b : bank.bills) if (b.to.equals(u.phone) && b.from.equals(sender)) count++;
            rows.add(tag("i", sender) + tag("a", count) + tag("p", sender) + tag("c", "") + tag("t", "0"));
        }
        return list(rows, "У Вас нет нежелательных счетов.");
    }

    static String row(Bill b, String other) {
        return tag("i", b.id) + tag("a", Bank.fmt(b.amount)) + tag("p", other) + tag("c", b.comment) + tag("t", b.status) + tag("d", Bank.shown(b.date));
    }

    static Bill find(Bank bank, User u, String id) {
        for (Bill b : bank.bills) if (b.id.equals(id) && (b.to.equals(u.phone) || b.from.equals(u.phone))) return b;
        return null;
    }
}
