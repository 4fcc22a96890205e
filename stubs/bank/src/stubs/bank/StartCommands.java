// Stand-in for the bank server's start commands: registration by phone (OCREG, which LoginActivity sends),
// SMS code (OCSMS), PIN log-in (OCPIN), forgotten PIN (OCFGT1), promo code (OCPRM), profile (OCPRF),
// identification (OCIDM, then its passport photo OCIDP) and the card/profile sync (OCFNB, OCFNS) that ServerResponseTask, PinCodeTask3 and
// CardSyncTask parse.
package stubs.bank;

import static stubs.bank.BankServer.NO_AUTH;
import static stubs.bank.BankServer.error;
import static stubs.bank.BankServer.ok;
import static stubs.bank.BankServer.tag;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import stubs.bank.Bank.Card;
import stubs.bank.Bank.Operator;
import stubs.bank.Bank.User;

final class StartCommands {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BankServer server) {
        Bank bank = server.bank;

        // OCREG<phone>$$<imei>##: a new or known phone gets an SMS code
        server.on("OCREG", r -> {
            String phone = r.f(0).replaceAll("[^0-9]", "");
            if (phone.length() < 11) return error("3", "Неверный номер телефона");
            User u = bank.users.get(phone);
            if (u == null) {
                // the bank opens a wallet account for each registered user
                u = bank.user(phone, Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36), "", "", "", "", "");
                bank.card(u, "Кошелек", "4276" + phone.substring(phone.length() - 12), "2912", "0.00", "1", "L", "DBC");
            }
            u.imei = r.f(1);
            u.smsCode = String.format("%04d", RANDOM.nextInt(10000));
            u.sms = "code " + u.smsCode;
            System.out.println("bank stand-in: SMS to +" + phone + ": " + u.sms);
            return ok("Код подтверждения отправлен на номер +" + phone);
        });

        // OCSMS<MD5(code)>$$<phone>$$<imei>##
        server.on("OCSMS", r -> {
            User u = bank.users.get(r.f(1));
            if (u == null || u.smsCode.isEmpty() || !Bank.md5(u.smsCode).equalsIgnoreCase(r.f(0)))
                return error("3", "Неверный код из СМС");
            u.imei = r.f(2);
            return ok("") + tag("ph", u.phone) + tag("ps", u.password) + tag("ad", u.accessId)
                    + tag("sp", u.statusPin) + tag("pc", u.pinMd5);
        });

        // OCPIN<statuspin>$$<pass>$$<md5(pin)>$$<phone>$$<imei>$$<version>$$<versionCode>$$<token>$$A##:
        // the PIN is set only for a user who has none yet, otherwise it is checked; an app older than the bank's current
        // version gets a notice (vercoment), one older than the minimum is asked to update
        server.on("OCPIN", r -> {
            User u = bank.users.get(r.f(3));
            if (u == null || !u.password.equals(r.f(1))) return error("3", NO_AUTH);
            if (u.pinMd5.isEmpty()) {
                if (r.f(2).length() < 32) return error("3", "PIN-код не задан");
                u.pinMd5 = r.f(2).toUpperCase();
                u.statusPin = "1";
            } else if (!u.pinMd5.equalsIgnoreCase(r.f(2))) {
                return error("3", "Неверный PIN-код");
            }
            if (Integer.parseInt(r.f(6)) < bank.minAppVersion)
                return error("3", "") + tag("verok", "10") + tag("vercoment", "Вышла новая версия приложения");
            return sync(bank, u, r.f(5), "", Integer.parseInt(r.f(6)) < bank.currentAppVersion ? "Доступна новая версия приложения" : "");
        });

        // OCFGT1$$<pass>$$$$<phone>$$$$$$##: a new PIN goes out by SMS
        server.on("OCFGT1", r -> {
            User u = bank.users.get(r.f(3));
            if (u == null || !u.password.equals(r.f(1))) return error("3", NO_AUTH);
            String pin = String.format("%04d", RANDOM.nextInt(10000));
            u.pinMd5 = Bank.md5(pin);
            u.statusPin = "1";
            u.sms = "new PIN " + pin;
            System.out.println("bank stand-in: SMS to +" + u.phone + ": " + u.sms);
            return ok("Новый PIN отправлен по СМС");
        });

        // OCPRM<auth>$|$<code>##
        server.on("OCPRM", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            String bonus = bank.promoCodes.remove(r.f(3).trim().toUpperCase());
            if (bonus == null) return error("3", "Промокод не найден или уже использован");
            Card card = bonusCard(bank, u);
            if (card == null) return error("3", "Нет карты для зачисления бонуса");
            card.balance = card.balance.add(Bank.money(bonus));
            Bank.Operation o = bank.payment(u, "PRM", "Промокод " + r.f(3), card.pan, bonus, r.f(3), Bank.now("yyMMddHHmmss"));
            o.income = "0";
            return ok("Промокод принят: +" + bonus + " TJS на карту " + card.name);
        });

        // OCPRF<auth>$|$<last>$|$<first>$|$<middle>$|$<passport>$|$<yyyyMMdd>$|$<address>$|$<inn>$|$<m/f>##
        server.on("OCPRF", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            u.last = r.f(3);
            u.first = r.f(4);
            u.middle = r.f(5);
            u.passport = r.f(6);
            u.birthday = r.f(7);
            u.address = r.f(8);
            u.inn = r.f(9);
            u.gender = r.f(10);
            return ok("Данные профиля сохранены");
        });

        // OCIDM<auth>$|$<last>$|$<first>$|$<middle>$|$<dd.MM.yyyy>$|$<address>$|$<inn>$|$<passport>$|$<place>$|$<date>##
        server.on("OCIDM", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            if (r.f(3).isEmpty() || r.f(4).isEmpty() || r.f(10).isEmpty()) return error("3", "Заполните ФИО и паспорт");
            u.last = r.f(3);
            u.first = r.f(4);
            u.middle = r.f(5);
            u.birthday = r.f(6);
            u.address = r.f(7);
            u.inn = r.f(8);
            u.passport = r.f(9);
            return ok("Проверьте данные: " + u.last + " " + u.first + " " + u.middle + ", паспорт " + u.passport
                    + ", выдан " + r.f(10) + " " + r.f(11) + ". Подтвердить идентификацию?");
        });

        // OCIDP<auth>$|$<base64 JPEG of the passport with the face>##: the second identification step
        server.on("OCIDP", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            byte[] photo;
            try {
                photo = java.util.Base64.getDecoder().decode(r.f(3));
            } catch (IllegalArgumentException e) {
                photo = new byte[0];
            }
            if (photo.length == 0) return error("3", "Фото паспорта не получено");
            if (u.passport.isEmpty()) return error("3", "Сначала отправьте данные паспорта");
            u.passportPhoto = photo;
            return ok("Заявка на идентификацию принята");
        });

        // OCFNB<auth>$|$<android_id>$|$<version>$|$<versionCode>$|$<token>$|$A[$|$<lat>$|$<lon>]##
        server.on("OCFNB", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            return sync(bank, u, r.f(4));
        });

        // OCFNS<auth>$|$<token>##: the cards alone
        server.on("OCFNS", r -> {
            User u = bank.auth(r);
            if (u == null) return error("3", NO_AUTH);
            List<String> records = new ArrayList<>();
            for (Card c : bank.cardsOf(u.phone)) records.add(Bank.cardRecord(c));
            return ok("") + String.join("@!@", records);
        });
    }

    /** The sync reply: indf (profile), serv, bals, then settings, providers and operators (when the app's
     *  version differs), then after "##" the accounts (bill). The order is the one DialogHelper reads. */
    static String sync(Bank bank, User u, String clientVersion) {
        return sync(bank, u, clientVersion, "");
    }

    static String sync(Bank bank, User u, String clientVersion, String coment) {
        return sync(bank, u, clientVersion, coment, "");
    }

    /** notice: the vercoment that MenuHome shows after the log-in (empty: none). */
    static String sync(Bank bank, User u, String clientVersion, String coment, String notice) {
        StringBuilder s = new StringBuilder(ok(coment));
        s.append("<indf>").append(tag("ph", u.phone)).append(tag("ps", u.password)).append(tag("ad", u.accessId))
                .append(tag("sp", u.statusPin)).append(tag("pc", u.pinMd5)).append(tag("vr", bank.version))
                .append(tag("ln", u.last)).append(tag("inn", u.inn)).append(tag("addr", u.address))
                .append(tag("nn", u.first)).append(tag("mn", u.middle)).append(tag("b", u.birthday))
                .append(tag("g", u.gender)).append(tag("p", u.passport)).append(tag("vercoment", notice)).append("</indf>");
        List<String> services = new ArrayList<>();
        for (String[] v : WebServer.SERVICES) services.add(tag("t", v[0]) + tag("d", v[1])
                + tag("im", WebServer.url(7777, "/icons/" + v[2] + ".png")) + tag("uw", WebServer.url(7777, "/services/" + v[2])));
        s.append("<serv>").append(String.join("@!@", services)).append("</serv>");
        StringBuilder accounts = new StringBuilder();
        for (Card c : bank.cardsOf(u.phone)) accounts.append(Bank.cardRecord(c)).append("@!@");
        s.append("<bals>").append(accounts.length() > 0 ? accounts.substring(0, accounts.length() - 3) : "").append("</bals>");
        if (!bank.version.equals(clientVersion)) {
            s.append(tag("ver", bank.version)).append("<set>ok</set>");
            List<String> items = new ArrayList<>();
            for (String[] v : bank.settings) items.add(tag("t", v[0]) + tag("g", v[1]) + tag("k", v[2]) + tag("v", v[3]));
            s.append(String.join("@!@", items)).append("<end><post>ok</post>");
            items.clear();
            for (Operator o : bank.operators) items.add(tag("tip", o.tip) + tag("art", o.articul) + tag("name", o.name)
                    + tag("cat", o.category) + tag("im", o.articul) + tag("10", o.numberField)
                    + (o.amountField.isEmpty() ? "" : tag("11", o.amountField)) + (o.commentField.isEmpty() ? "" : tag("12", o.commentField))
                    + tag("29", o.min) + tag("30", o.max) + tag("url", "") + tag("smart", "0"));
            s.append(String.join("@!@", items)).append("<pst><operator>ok</operator>");
            items.clear();
            for (Operator o : bank.operators) items.add(tag("ar", o.articul) + tag("te", o.typeEnter) + tag("nm", o.name)
                    + tag("cb", o.checkBalance) + tag("n", o.numbers) + tag("cz", o.mask) + tag("tk", "2") + tag("c", o.category)
                    + tag("cr", "0") + tag("ms", o.max) + tag("mns", o.min) + tag("ch", "1") + tag("st", "1")
                    + tag("kz", o.length) + tag("t", "") + tag("im", o.articul) + tag("smart", "0"));
            s.append(String.join("@!@", items)).append("##");
        }
        // saveAccounts reads each piece that a "@!@" ends, so the section ends with "##" after the last one
        s.append("<bill>ok</bill>").append(accounts).append("##");
        return s.toString();
    }

    static Card bonusCard(Bank bank, User u) {
        for (Card c : bank.cardsOf(u.phone)) if (c.bank.equals("DCB")) return c;
        return bank.mainCard(u.phone);
    }
}
