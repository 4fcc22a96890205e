// Stand-in for the bank server's history commands: card statement (OCVPS), operations (OCOPR, with
// credentials and cards or by phone alone) and cancelling an operation (OCJCL), all from Bank.operations.
package stubs.bank;

import static stubs.bank.BankServer.NO_AUTH;
import static stubs.bank.BankServer.error;
import static stubs.bank.BankServer.list;
import static stubs.bank.BankServer.ok;
import static stubs.bank.BankServer.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.bank.Bank.Card;
import stubs.bank.Bank.Operation;
import stubs.bank.Bank.User;

final class HistoryCommands {

    static void register(BankServer server) {
        Bank bank = server.bank;

        // OCVPS<auth>$|$<pan;;pan>## or OCVPS<phone>##
        server.on("OCVPS", r -> {
            List<String> rows = new ArrayList<>();
            for (Operation o : mine(bank, r)) rows.add(tag("p", o.income) + tag("a", o.account) + tag("s", Bank.fmt(o.sum))
                    + tag("o", o.id) + tag("i", Bank.shown(o.date)) + tag("n", o.name + " " + o.note) + tag("t", o.status));
            return r.fields.length > 1 && bank.auth(r) == null ? error("3", NO_AUTH) : list(rows, "Нет операций по карте");
        });

        // OCOPR<auth>$|$<pan;;pan>## or OCOPR<phone>##
        server.on("OCOPR", r -> {
            List<String> rows = new ArrayList<>();
            for (Operation o : mine(bank, r)) rows.add(tag("ar", o.articul) + tag("p", o.income) + tag("a", o.account)
                    + tag("c", o.id) + tag("t", o.id) + tag("n", o.name) + tag("s", Bank.fmt(o.sum)) + tag("tp", o.tp)
                    + tag("sp", Bank.fmt(o.postSum)) + tag("nt", o.note) + tag("st", o.status) + tag("i", Bank.shown(o.date))
                    + tag("h", "Мобильный кошелек (Android)") + tag("ct", o.comment));
            return r.fields.length > 1 && bank.auth(r) == null ? error("3", NO_AUTH) : list(rows, "У Вас нет операций");
        });

        // OCJCL<auth>$|$<tranid>##: a payment marked tp "d" (one to a provider, not yet cancelled) is reversed on its card
        server.on("OCJCL", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            for (Operation o : bank.operations) if (o.id.equals(r.f(3)) && o.phone.equals(u.phone)) {
                if (o.status.equals("e")) return error("3", "Операция уже отменена");
                if (!o.tp.equals("d")) return error("3", "Эту операцию нельзя отменить");
                Card c = bank.card(u.phone, o.account);
                if (c == null) return error("3", "Карта операции не найдена");
                c.balance = c.balance.add(o.sum);
                o.status = "e";
                o.tp = "p";
                o.comment = "Отменено";
                return ok("Операция " + o.id + " отменена");
            }
            return error("3", "Операция не найдена");
        });
    }

    /** The operations of the phone (field 0), only of the given cards when the request names them; newest first. */
    static List<Operation> mine(Bank bank, BankServer.Request r) {
        List<String> pans = r.fields.length > 3 && !r.f(3).isEmpty() ? Arrays.asList(r.f(3).split(";;")) : null;
        List<Operation> list = new ArrayList<>();
        for (Operation o : bank.operations)
            if (o.phone.equals(r.f(0)) && (pans == null || pans.contains(o.account))) list.add(0, o);
        return list;
    }
}
