// Stand-in for the bank server's money commands (WalletTransfer, MoneyTransfer, WalletTopUp, AllContacts,
// WalletDepositList/Value): transfer currency (OCCUR), receive a money transfer (OCMTC check, OCMTP pay out),
// card top-up (OCJCK), which contacts use the wallet (OCCNT), deposits (OCDEP, OCDED).
package stubs.bank;

import static stubs.bank.BankServer.NO_AUTH;
import static stubs.bank.BankServer.error;
import static stubs.bank.BankServer.list;
import static stubs.bank.BankServer.ok;
import static stubs.bank.BankServer.tag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.bank.Bank.Card;
import stubs.bank.Bank.Deposit;
import stubs.bank.Bank.Transfer;
import stubs.bank.Bank.User;

final class MoneyCommands {

    static final String[][] CURRENCIES = {{"RUB", "643", "Перевод в рублях РФ по курсу банка"}, {"USD", "840", "Перевод в долларах США"},
            {"from_russian_card_to_tajikistan", "643", "Пополнение с российской карты по курсу банка"}};

    static void register(BankServer server) {
        Bank bank = server.bank;

        // OCCUR<auth>$|$<transfer code>##
        server.on("OCCUR", r -> {
            if (bank.auth(r) == null) return error("3", NO_AUTH);
            for (String[] c : CURRENCIES) if (c[0].equals(r.f(3))) return ok("") + tag("cur", c[1]) + tag("desc", c[2]);
            return error("3", "Направление перевода не найдено");
        });

        // OCMTC<auth>$|$<code>$|$<amount>$|$<card pan>$|$<system>$|$<currency>$|$<promo>$|$<time>$|$<fio>$|$<passport>$|$<place>$|$<date>##
        server.on("OCMTC", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Transfer t = transfer(bank, r.f(3));
            String refused = check(bank, u, t, r.f(4), r.f(5), r.f(7));
            if (refused != null) return error("3", refused);
            return ok("Перевод " + t.code + " от " + t.sender + " на сумму " + Bank.fmt(t.amount) + " (" + r.f(7)
                    + ") получателю " + r.f(10) + ". Зачислить на карту " + CardCommands.mask(r.f(5)) + "?");
        });

        // OCMTP<auth>$|$<code>$|$<amount>$|$<card pan>$|$<system>$|$<currency>$|$<promo>$|$<time>$|$<fio>...##
        server.on("OCMTP", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            Transfer t = transfer(bank, r.f(3));
            String refused = check(bank, u, t, r.f(4), r.f(5), r.f(7));
            if (refused != null) return error("3", refused);
            t.paid = true;
            PaymentCommands.income(bank, bank.card(u.phone, r.f(5)), t.amount, t.sender, t.system, "Денежный перевод " + t.code);
            return ok("Перевод " + t.code + " на сумму " + Bank.fmt(t.amount) + " TJS зачислен на карту");
        });

        // OCJCK<auth>$|$<amount>$|$<pan of the swiped card>$|$<track field>$|$7##: top-up of the main card
        server.on("OCJCK", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            BigDecimal sum = Bank.money(r.f(3));
            Card to = bank.mainCard(u.phone);
            if (sum == null || sum.signum() <= 0) return error("3", "Неверная сумма");
            if (r.f(4).replaceAll("[^0-9]", "").length() < 16 || r.f(5).length() < 4) return error("3", "Карта не прочитана, проведите еще раз");
            if (to == null) return error("3", "Нет карты для зачисления");
            PaymentCommands.income(bank, to, sum, r.f(4).substring(0, 4) + "****", "JCK", "Пополнение с карты");
            return ok("Зачислено " + Bank.fmt(sum) + " TJS на карту " + to.name + ", баланс " + Bank.fmt(to.balance) + " TJS");
        });

        // OCCNT<auth>$|$[{"name":..,"phone":..,"photo":..},..]##: which contacts use the wallet
        server.on("OCCNT", r -> {
            if (bank.auth(r) == null) return error("3", NO_AUTH);
            Matcher m = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"[^}]*?\"phone\"\\s*:\\s*\"([^\"]*)\"").matcher(r.f(3));
            List<String> rows = new ArrayList<>();
            while (m.find()) {
                String phone = m.group(2).replaceAll("[^0-9]", "");
                rows.add(tag("name", m.group(1)) + tag("phone", m.group(2)) + tag("w", bank.users.containsKey(phone) ? "1" : "0"));
            }
            return list(rows, "Контакты не найдены");
        });

        // OCDEP<phone>##
        server.on("OCDEP", r -> {
            List<String> rows = new ArrayList<>();
            for (Deposit d : bank.deposits) if (d.phone.equals(r.f(0)))
                rows.add(tag("id", d.id) + tag("e", progress(d)) + tag("b", "с " + Bank.shown(d.date)) + tag("d", d.comment)
                        + tag("s", Bank.fmt(d.amount)) + tag("t", d.comment) + tag("c", d.status));
            return list(rows, "У Вас нет депозитов");
        });

        // OCDED<deposit id>##
        server.on("OCDED", r -> {
            for (Deposit d : bank.deposits) if (d.id.equals(r.f(0))) return list(d.history, "Нет операций");
            return error("3", "Депозит не найден");
        });
    }

    /** How much of a year's term has run since the deposit was opened, in percent. */
    static String progress(Deposit d) {
        try {
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(d.date.substring(0, 6),
                    java.time.format.DateTimeFormatter.ofPattern("yyMMdd")), java.time.LocalDate.now());
            return String.valueOf(Math.max(0, Math.min(100, days * 100 / 365)));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    static Transfer transfer(Bank bank, String code) {
        for (Transfer t : bank.transfers) if (t.code.equals(code.trim())) return t;
        return null;
    }

    static String check(Bank bank, User u, Transfer t, String amount, String pan, String currency) {
        if (t == null) return "Перевод с таким кодом не найден";
        if (t.paid) return "Перевод уже выплачен";
        BigDecimal sum = Bank.money(amount);
        if (sum == null || sum.compareTo(t.amount) != 0 || !t.currency.equals(currency)) return "Сумма или валюта не совпадают с переводом";
        if (bank.card(u.phone, pan) == null) return "Выберите свою карту для зачисления";
        return null;
    }
}
