/*
 * Turns card-reader operations into hex command frames and sends them through a SwipeHandler, the
 * only state the methods share. Frames are built as hex text, usually led by a length byte and
 * spaced into byte pairs. They go out either through writeCipherCode, where true only means the
 * command was handed over, or through getDataWithCipherCode, whose reply is checked for a status
 * prefix such as 00 or 003f or parsed by byte offsets. Many methods first need isDeviceReady; the
 * ktc methods skip it and report results as maps of code, message and data. EMV tables are checked
 * field by field, and a long key modulus is sent as numbered parts, each acknowledged before the
 * next.
 */
package com.symevan;

import android.annotation.SuppressLint;
import android.util.Log;

import com.symevan.ble.PinPadEvent;
import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVParam;
import com.symevan.emv.EMVRevoc;
import com.symevan.helper.M1Helper;
import com.symevan.utils.CheckUtils;
import com.symevan.utils.MessageDigestUtils;
import com.symevan.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Apart from the handler the class keeps no state, so two instances built on one SwipeHandler send
 * their commands through the same transport.
 */
public class Settings {

    /**
     * Encryption modes matched by writeMode; these fields are public and not final, so reassigning
     * one changes what writeMode and the other comparisons accept.
     */
    public static int TYPE_PLAINTEXT = 1;
    public static int TYPE_3DES = 2;
    public static int TYPE_DUKPT = 3;
    public static int TYPE_DUKPT_HSM = 4;
    /**
     * Track selectors for writeReadMode; any other value makes it return false without sending
     * anything.
     */
    public static int TRACK_1 = 1;
    public static int TRACK_2 = 2;
    public static int TRACK_BOTH = 3;
    /**
     * Slot numbers sent as one hex byte by reset, off and their write variants; icnewEMV also
     * embeds SLOT_IC in its frame as 00.
     */
    public static int SLOT_IC = 0;
    public static int SLOT_RF = 5;
    public static int SLOT_M1 = 6;
    public static int SLOT_RF_B = 7;
    /**
     * PIN modes checked by pinOpen and sent as the byte after the open code, so PIN_TYPE_3DES goes
     * out as 01.
     */
    public static int PIN_TYPE_DUKPT = 0;
    public static int PIN_TYPE_3DES = 1;
    public static int PIN_TYPE_PLAIN_TEXT = 2;
    public static int EMV_DATA_ENCRYPT = 0x01;
    public static int EMV_DATA_DECRYPT = 0x02;
    /**
     * APDU transfer types chosen in buildApdu; each maps to one sub-code after 07, and the three
     * WP types keep the caller's first byte while the others strip it and reuse it as the inner
     * length.
     */
    public static int APDU_WP_RP = 1;
    public static int APDU_WP_R3DES = 2;
    public static int APDU_WP_RDUKPT  = 3;
    public static int APDU_W3DES_R3DES = 4;
    public static int APDU_WDUKPT_RDUKPT = 5;
    /**
     * APDU_WDUKPT_RP is 7 and APDU_W3DES_RP is 6; buildApdu maps them to sub-codes 11 and 10
     * respectively.
     */
    public static int APDU_WDUKPT_RP = 7;
    public static int APDU_W3DES_RP = 6;
    /**
     * Values for setOtgKeyboardMode, which sends them as the last byte after 02 0f.
     */
    public static int OTG_KEYBOARD_OUTPUT_MODE = 1;
    public static int OTG_SOFTWARE_READ_MODE = 0;
    // marks an encrypted APDU response
    private String endMarker = "3f49434550";

    /**
     * Transport for every command; isDeviceReady treats a null handler as not ready, but
     * getDataWithCipherCode and the ktc methods call it without that check.
     */
    private SwipeHandler swipeHandler;

    public Settings(SwipeHandler swipeHandler) {
        this.swipeHandler = swipeHandler;
    }

    /**
     * Formats one byte as hex through StringUtils and turns any exception into null, which the EMV
     * loaders treat as a failed field check.
     */
    private String toHex(byte data) {
        try{
            return StringUtils.convertBytesToHex(new byte[]{data});
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Pads to two digits only below 16; values above 255 give three or more digits and negative
     * values give eight, so -1 becomes ffffffff and the length-2 checks in the EMV loaders reject
     * both.
     */
    private String toHex(int data) {
        return data > 15 ? Integer.toHexString(data) : "0" + Integer.toHexString(data);
    }

    /**
     * Ready means a handler exists and reports power on; every guarded method returns false or
     * null otherwise without sending.
     */
    private boolean isDeviceReady() {
        return null != this.swipeHandler && this.swipeHandler.isPowerOn();
    }

    /**
     * The result is true only for a reply that begins with 6f 6b 3f 00 00 00; null or any other
     * prefix counts as failure.
     */
    private boolean isWriteOk(String res) {
        return null != res && !res.startsWith("32 3f 00 00 00")
                && !res.startsWith("33 3f 00 00 00")
                && !res.startsWith("ff 3f 00 00 00") && res.startsWith("6f 6b 3f 00 00 00");
    }

    /**
     * Inserts a space after every two characters, so a1b2 becomes "a1 b2 " with a trailing space;
     * an odd-length string leaves its last character unspaced.
     */
    private String spaceHexBytes(String hex) {
        return hex.replaceAll("(.{2})", "$1 ");
    }

    // decrypt an encrypted APDU response
    private String decryptResponse(String resp) {
        // Eight-entry key, cycled by i % 8 in the unmasking loop below.
        int[] key = {0x53, 0x50, 0x50, 0x3a, 0x20, 0x73, 0x65, 0x74};

        // Splits the space-free hex reply into byte tokens; the first byte, begin, sets how many
        // bytes are decoded, begin + 3 in all.
        String[] s = resp.replaceAll("..", "$0 ").split(" ");
        int begin = Integer.parseInt(s[0], 16);
        int[] dataHexInt = new int[3 + begin];
        for (int i = 0; i < dataHexInt.length; i++) {
            dataHexInt[i] = Integer.parseInt(s[i], 16);
        }
        // Chained unmasking: each byte from index 1 is XORed with the previous byte as received
        // and with the key entry for its position; temp keeps the received value because the slot
        // is overwritten. For begin = 2, bytes 1 to 4 are rewritten and byte 0 stays as received.
        int temp = dataHexInt[0];
        for (int i = 0; i < begin + 2; ++i) {
            int mask = temp ^ key[(i % 8)];
            temp = dataHexInt[(i + 1)];
            dataHexInt[(i + 1)] = (mask ^ dataHexInt[(i + 1)]);
        }

        // toHexString drops a leading zero, so the following loop pads every token, including the
        // untouched tail after the decoded bytes, back to two characters.
        for (int i = 0; i <= 2 + begin; i++) {
            s[i] = Integer.toHexString(dataHexInt[i]);
        }
        for (int i = 0; i < s.length; i++) {
            if (s[i].length() != 2) {
                s[i] = "0" + s[i];
            }
        }
        // Rejoins without spaces, so the result has the same length as the input and
        // getDataWithAPDU can split it at endMarker.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length; i++) {
            sb.append(s[i]);
        }
        return sb.toString();
    }

    /**
     * Builds a MAC request: body is zero-padded to whole 8-byte blocks, the first block is XORed
     * with iv unless iv is all zeros, and the frame carries a length byte, the MAC code and the
     * padded length as two bytes. Returns null when the device is not ready or iv is not a
     * multiple of 16 hex characters. For a 5-byte body three 00 bytes are added, countLen is 8 + 4
     * = 12, sent as 0c, and the length bytes are 00 08.
     */
    public String getMacBlock(String iv, String body) {
        if (isDeviceReady() && iv.length() % 16 == 0) {
            StringBuffer sb = new StringBuffer(body);
            if (sb.length() % 16 != 0) {
                int len = 16 - sb.length() % 16;
                for (int i = 0; i < len / 2; i++)
                    sb.append("00");
            }
            StringBuffer sbVal = new StringBuffer();

            // An all-zero IV would leave the block unchanged, so the XOR is skipped; with any
            // other IV only the first 8 bytes are mixed and the later blocks are appended as they
            // are.
            if (!iv.equals("0000000000000000")) {
                byte[] ivHex = StringUtils.convertHexToBytes(iv);
                byte[] bodyHex = StringUtils.convertHexToBytes(sb
                        .substring(0, 16));
                byte[] xorResultHex = new byte[8];
                for (int i = 0; i < 8; i++) {
                    xorResultHex[i] = ((byte) (ivHex[i] ^ bodyHex[i]));
                }
                sbVal.append(StringUtils.convertBytesToHex(xorResultHex));
                if (sb.toString().length() > 16) {
                    sbVal.append(sb.substring(16));
                }
            } else {
                sbVal.append(sb.toString());
            }

            // countLen is the padded body in bytes plus 4 for the bytes ahead of it; dataLenH and
            // dataLenL split the body length into high and low bytes, so a 300-byte body gives 01
            // and 2c.
            int countLen = sb.toString().length() / 2 + 4;
            int dataLenH = sb.toString().length() / 2 / 256;
            int dataLenL = sb.toString().length() / 2 % 256;
            return getDataWithCipherCode(getHexString(countLen) + " "
                    + CommandCodes.MAC
                    + getHexString(dataLenH) + " "
                    + getHexString(dataLenL) + " "
                    + sbVal.toString().replaceAll("..", "$0 ").trim());
        }
        return null;
    }

    /**
     * Public two-digit hex helper; it pads only single digits and never truncates, so 300 yields
     * 12c.
     */
    public static String getHexString(int i) {
        String tmp = Integer.toHexString(i);
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        return tmp;
    }

    /**
     * Same padding rule as getHexString, used where the result is joined without spaces.
     */
    private String hexByte(int i) {
        String tmp = Integer.toHexString(i);
        return tmp.length() == 1 ? "0" + tmp : tmp;
    }

    // prefixes the hex command with its byte length
    private String withLengthPrefix(String cmd) {
        // Length counts bytes as hex characters / 2. Below 255 it is one byte; 255 to 509 uses the
        // escape ff followed by len - 255; from 510 the escape 00 is followed by a two-byte
        // big-endian length. A 322-byte command gives ff43, a 600-byte one 000258.
        int len = cmd.length() / 2;
        if (len < 255) {
            return hexByte(len) + cmd;
        }
        if (255 <= len && len < 510) {
            return "ff" + hexByte(len - 255) + cmd;
        }
        if (len >= 510) {
            return "00" + hexByte(len / 256) + hexByte(len % 256) + cmd;
        }
        return null;
    }

    /**
     * Counts the bytes in a space-separated hex string as (characters + 1) / 3, so "aa bb cc"
     * gives 3, and caps the count at 255.
     */
    private String lengthByteHex(String vls) {
        int tmp = (vls.trim().length() + 1) / 3;
        if (tmp >= 0xff) {
            tmp = 255;
        }
        return getHexString(tmp);
    }

    /**
     * Same count plus 4 for the bytes buildApdu places before the data; a total of 255 or more
     * becomes ff followed by the excess, so 260 data bytes (264 in all) give "ff 09".
     */
    private String lengthPrefixHex(String vls) {
        int tmp = (vls.trim().length() + 1) / 3 + 4;
        if (tmp >= 0xff) {
            return getHexString(255) + " " + getHexString(tmp - 255);
        } else {
            return getHexString(tmp);
        }
    }

    /**
     * Loads a key with a check value: skey encrypts a zero block with triple DES and the first 8
     * characters of that result are appended after iv and skey, behind the fixed length byte 20
     * and KEY_LOAD. True only when the reply starts with 00; a null reply makes startsWith throw,
     * and the catch turns that into false.
     */
    private boolean verifyMac(String iv, String skey) {
        if (isDeviceReady() && null != skey && skey.length() % 2 == 0) {
            boolean ok;
            try {
                StringBuffer sbEnc = new StringBuffer(iv);
                String mac = MessageDigestUtils.encodeTripleDES(
                        "0000000000000000", skey);
                String cmd = sbEnc.append(skey)
                        .append(mac.substring(0, 8)).toString()
                        .replaceAll("..", "$0 ").trim();
                ok = swipeHandler.getDataWithCipherCode("20 " + CommandCodes.KEY_LOAD + cmd).startsWith("00");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return ok;
        }
        return false;
    }

    // builds the APDU command frame
    private String buildApdu(int type, int tmpLen, String apdu) {
        // lc is the caller's first byte; the W3DES and WDUKPT types drop it from the data and send
        // it later as the inner length, while the WP types keep every byte and have the length
        // counted instead.
        String lc = apdu.substring(0, 3).trim();
        if (type == APDU_WP_RP || type == APDU_WP_R3DES || type == APDU_WP_RDUKPT) {
        } else {
            apdu = apdu.substring(3);
        }
        StringBuffer sb = new StringBuffer();
        // The outer length covers the data plus four bytes: 07, the sub-code, tmpLen and the inner
        // length. With APDU_WP_RP, tmpLen 0 and data "00 84 00 00 08" the frame is "09 07 03 00 05
        // 00 84 00 00 08".
        sb.append(lengthPrefixHex(apdu));
        if (type == APDU_WP_RP) {
            sb.append(" 07 03 ");
        } else if (type == APDU_WP_R3DES) {
            sb.append(" 07 08 ");
        } else if (type == APDU_WP_RDUKPT) {
            sb.append(" 07 09 ");
        } else if (type == APDU_W3DES_R3DES) {
            sb.append(" 07 04 ");
        } else if (type == APDU_WDUKPT_RDUKPT) {
            sb.append(" 07 06 ");
        } else if (type == APDU_W3DES_RP) {
            sb.append(" 07 10 ");
        } else if (type == APDU_WDUKPT_RP) {
            sb.append(" 07 11 ");
        } else {
            // An unknown type throws before anything reaches the device.
            throw new IllegalArgumentException("Type invalid!");
        }

        // tmpLen is written as one hex byte straight after the sub-code.
        sb.append(getHexString(tmpLen)).append(" ");
        if (type == APDU_WP_RP || type == APDU_WP_R3DES || type == APDU_WP_RDUKPT) {
            sb.append(lengthByteHex(apdu));
        } else {
            sb.append(lc);
        }
        sb.append(" ").append(apdu.trim());
        return sb.toString();
    }

    /**
     * Left-pads with zeros to width i; a string already that long or longer is returned unchanged.
     */
    private String padLeft(String vl, int i) {
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < i - vl.length(); j++) {
            sb.append("0");
        }
        sb.append(vl);
        return sb.toString();
    }

    /**
     * Left-pads to 8 characters like padLeft, but returns null for null input instead of throwing.
     */
    private String padTo8(String vl) {
        if (vl != null) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < 8 - vl.length(); j++) {
                sb.append("0");
            }
            sb.append(vl);
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Folds the zero-padded hex data into one 8-byte block by XORing each later block into the
     * first, then sends that block as a MAC request with fixed length 0c and data length 00 08.
     * For 24 bytes, blocks 2 and 3 are XORed into block 1. Returns null when the device is not
     * ready.
     */
    private String xorChecksum(String iv) {
        if (!isDeviceReady()) {
            return null;
        }
        StringBuffer sb = new StringBuffer(iv);
        if (sb.length() % 16 != 0) {
            int len = 16 - sb.length() % 16;
            for (int i = 0; i < len / 2; i++)
                sb.append("00");
        }
        byte[] result = StringUtils.convertHexToBytes(sb
                .toString());
        // p never moves, so the first block accumulates all the other blocks.
        int u = result.length / 8;
        int p = 0;
        for (int i = 1; i < u; i++) {
            for (int j = 0; j < 8; j++) {
                result[p + j] = ((byte) (result[p + j] ^ result[p + 8 * i + j]));
            }
        }
        byte[] ivData = new byte[8];
        System.arraycopy(result, 0, ivData, 0, 8);
        String value = new StringBuilder("0c ").append(CommandCodes.MAC).append("00 08 ")
                .append(StringUtils.convertBytesToHex(ivData).replaceAll("..", "$0 ").trim()).toString();
        return swipeHandler.getDataWithCipherCode(value);
    }

    /**
     * Builds a 16-byte serial frame: sn is cut or padded with f to 26 hex characters, a check byte
     * is the XOR of those 13 bytes, and 0000 ends it. For sn "01" the twelve ff bytes cancel out,
     * the check is 01, and the result ends "ff 01 00 00 " with a space after every byte.
     */
    public String formatSN(String sn) {
        int snLen = sn.length();
        StringBuffer sb = new StringBuffer(32);
        String format = snLen > 26 ? sn.substring(0, 26) : sn;
        sb.append(format);
        int len = 26 - snLen;
        for (int j = len; j > 0; j--) {
            sb.append("f");
        }
        int result = 0;
        for (int j = 0; j < 26; j += 2) {
            if (j == 0) {
                result = Integer.parseInt(sb.substring(j, j + 2), 16);
            } else {
                result ^= Integer.parseInt(sb.substring(j, j + 2), 16);
            }
        }
        // Keeps the check byte two digits wide; append(0) adds the character 0.
        if (result < 16) {
            sb.append(0);
        }
        sb.append(Integer.toHexString(result));
        sb.append("0000");
        String sns = sb.toString().replaceAll("..", "$0 ");
        return sns;
    }

    /**
     * Sends a 13-byte amount frame: 07 05 00, the local date and time as six bytes whose digits
     * are written as they read, then the amount as four big-endian bytes. An amount of 1234 is 4d2
     * and goes out as 00 00 04 d2; a negative amount becomes its eight-digit two's-complement
     * form. The raw reply is returned, null included.
     */
    public String setAmount(int amount) {
        String dateTime = new SimpleDateFormat("yyMMdd HHmmss", Locale.getDefault()).format(new Date());
        String dateTimes[] = dateTime.split(" ");
        String cmd;
        String date = dateTimes[0];
        String time = dateTimes[1];
        StringBuffer sb = new StringBuffer();
        sb.append("0D ").append("07 05 00 ").append(date.replaceAll("..", "$0 ")).append(time.replaceAll("..", "$0 "));
        String amountString = Integer.toHexString(amount);
        String amountHex;
        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < 8 - amountString.length(); i++) {
            sb2.append("0");
        }
        amountHex = sb2.append(amountString).toString();
        amountHex = amountHex.replaceAll("..", "$0 ");
        cmd = sb.append(amountHex).toString();
        String val5 = getDataWithCipherCode(cmd.trim());
        if (val5 != null && val5.startsWith("00")) {
        }
        return val5;
    }

    /**
     * Like the other write methods, sends through writeCipherCode and returns true once the
     * command is handed over; false only means the device was not ready.
     */
    public boolean writeUnCheckChipCard() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.UNCHECK_CHIP_CARD);
        return true;
    }

    public boolean writeCheckChipCard() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.CHECK_CHIP_CARD);
        return true;
    }

    public boolean writeLock() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.LOCK);
        return true;
    }

    /**
     * pwd is appended after one space with no length byte or validation.
     */
    public boolean writeUnlock(String pwd) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.UNLOCK + " " + pwd);
        return true;
    }

    public boolean writeGetData() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.GET_DATA);
        return true;
    }

    public boolean writeVersion() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.GET_VERSION);
        return true;
    }

    public boolean writeGetSN() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.GET_SN);
        return true;
    }

    public boolean writeSN(String num) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.WRITE_SN + " " + num);
        return true;
    }

    /**
     * The leading length byte counts the space-separated tokens of pan plus one, so "12 34 56" is
     * sent with 04; pan is appended right after WRITE_PAN with no separator added.
     */
    public boolean writePAN(String pan) {
        if (!isDeviceReady()) {
            return false;
        }
        int length = pan.trim().split(" ").length + 1;
        swipeHandler.writeCipherCode(getHexString(length) + CommandCodes.WRITE_PAN
                + pan);
        return true;
    }

    /**
     * Maps the TYPE constants to their mode commands; any other value sends nothing and returns
     * false.
     */
    public boolean writeMode(int mode) {
        if (!isDeviceReady()) {
            return false;
        }
        if (mode == TYPE_PLAINTEXT) {
            swipeHandler.writeCipherCode(CommandCodes.MODE_PLAINTEXT);
        } else if (mode == TYPE_3DES) {
            swipeHandler.writeCipherCode(CommandCodes.MODE_3DES);
        } else if (mode == TYPE_DUKPT) {
            swipeHandler.writeCipherCode(CommandCodes.MODE_DUKPT);
        } else if (mode == TYPE_DUKPT_HSM) {
            swipeHandler.writeCipherCode(CommandCodes.MODE_DUKPT_HSM);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Unlike the other write methods this waits for the reply and succeeds only when it is exactly
     * "00 3f".
     */
    public boolean writeDetectCard() {
        if (!isDeviceReady()) {
            return false;
        }
        String res = swipeHandler.getDataWithCipherCode(CommandCodes.DETECT_CARD);
        if ("00 3f".equals(res)) {
            return true;
        }
        return false;
    }

    public boolean writeForeverUnlock(String pwd) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.FOREVER_UNLOCK + " " + pwd);
        return true;
    }

    /**
     * The slot goes out as a two-digit hex byte after RESET and one space.
     */
    public boolean writeReset(int slot) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.RESET + " "
                + getHexString(slot));
        return true;
    }

    public boolean writeOff(int slot) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.OFF + " "
                + getHexString(slot));
        return true;
    }

    /**
     * Shortcut for writeReset on slot 0; writeReset repeats the readiness check.
     */
    public boolean writeICReset() {
        if (!isDeviceReady()) {
            return false;
        }
        return writeReset(SLOT_IC);
    }

    public boolean writeICOff() {
        if (!isDeviceReady()) {
            return false;
        }
        return writeOff(SLOT_IC);
    }

    public boolean writeICEMV() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.IC_EMV);
        return true;
    }

    public boolean writeICRandom() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.IC_RANDOM);
        return true;
    }

    /**
     * Picks the read command for one track or both; an unknown track sends nothing and returns
     * false.
     */
    public boolean writeReadMode(int track) {
        if (!isDeviceReady()) {
            return false;
        }

        if (track == TRACK_1) {
            swipeHandler.writeCipherCode(CommandCodes.READ_TRACK_1);
        } else if (track == TRACK_2) {
            swipeHandler.writeCipherCode(CommandCodes.READ_TRACK_2);
        } else if (track == TRACK_BOTH) {
            swipeHandler.writeCipherCode(CommandCodes.READ_TRACK_BOTH);
        } else {
            return false;
        }
        return true;
    }

    public boolean writeGetBattery() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.GET_BATTERY);
        return true;
    }

    /**
     * The length byte is fixed at 2a and mac is spaced into byte pairs; a null or odd-length mac,
     * or a device that is not ready, returns false without sending.
     */
    public boolean writeSignIn(String mac) {
        boolean valid = isDeviceReady() && null != mac && mac.length() % 2 == 0;
        if (valid && swipeHandler.getDataWithCipherCode(new StringBuilder("2a ").append(CommandCodes.SIGN_IN).append(mac.replaceAll("..", "$0 ").trim()).toString()).startsWith("00")) {
            return true;
        }
        return false;
    }

    /**
     * Sends 02 0f followed by 00 or 01; any other mode, or a device that is not ready, sends
     * nothing.
     */
    public void setOtgKeyboardMode(int mode) {
        if (!isDeviceReady()) {
            return;
        }
        String cmd = "";
        if (mode == OTG_SOFTWARE_READ_MODE) {
            cmd = "02 0f 00"; //open software read mode
        } else if (mode == OTG_KEYBOARD_OUTPUT_MODE) {
            cmd = "02 0f 01"; //open keyboard output mode
        } else {
            return;
        }
        swipeHandler.writeCipherCode(cmd);
    }

    /**
     * write tmk
     */
    public boolean writeTMK(String tmk) {
        // Requires a ready device and an even-length hex key; otherwise nothing is sent and the
        // result is false.
        if (isDeviceReady() && null != tmk && tmk.length() % 2 == 0) {
            try {
                // Fixed length byte 12 and KEY_LOAD precede the spaced key; a reply starting 00 is
                // success, any other reply is logged and gives false, and exceptions are printed
                // and also give false.
                String s = swipeHandler.getDataWithCipherCode("12 " + CommandCodes.KEY_LOAD + tmk.replaceAll("..", "$0 ").trim());
                if (null != s && s.startsWith("00")) {
                    return true;
                }
                Log.d("writeTMK", "" + s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Write DUKPT master key
     */
    public boolean writeDUKPTKey(String ksn, String key) {
        if (!isDeviceReady()) {
            return false;
        }
        // ksn and key are trimmed and joined with single spaces; their lengths are not checked
        // here, so the device decides whether they are valid.
        swipeHandler.writeCipherCode(CommandCodes.WRITE_DUKPT_KEY + " " + ksn.trim() + " " + key.trim());
        return true;
    }

    /**
     * Write DUKPT second key
     */
    public boolean writeSecondDUKPTKey(String ksn, String key) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.WRITE_SECOND_DUKPT_KEY + " " + ksn.trim() + " " + key.trim());
        return true;
    }

    /**
     * Write DES master key
     */
    public boolean writeDESKey(String key) {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.WRITE_DES_KEY + " " + key.trim());
        return true;
    }

    public boolean writeGetKSN() {
        if (!isDeviceReady()) {
            return false;
        }
        swipeHandler.writeCipherCode(CommandCodes.GET_KSN);
        return true;
    }

    public boolean writeICDetect(boolean mode) {
        if (!isDeviceReady()) {
            return false;
        }
        // Chooses the on or off detect command, waits for the reply and judges it with isWriteOk.
        String cmd = mode ? CommandCodes.IC_DETECT_ON : CommandCodes.IC_DETECT_OFF;
        String result = swipeHandler.getDataWithCipherCode(cmd);
        boolean flag = isWriteOk(result);
        return flag;
    }

    public String getDataWithCipherCode(String cmd) {
        // Pass-through with no readiness check; the PIN, IC tag and M1 helpers reach the device
        // only through this or the handler directly.
        return swipeHandler.getDataWithCipherCode(cmd);
    }

    /**
     * write BT name
     *
     * @param btName name (1 to 16 characters)
     */
    public boolean writeBtName(String btName) {
        if (!isDeviceReady()) {
            return false;
        }
        // Names must be 1 to 16 characters; outside that range nothing is sent and the result is
        // false.
        if (btName.length() > 16 || btName.length() < 1) {
            return false;
        } else {
            // One 00 byte is added per missing character, so a 5-character name gets 11; the frame
            // starts with 11, which is 17, covering the 91 code plus the 16-byte name field.
            int padCount = 16 - btName.length();
            String hexBtName = StringUtils.convertStringToHex(btName);
            if (padCount > 0) {
                for (int i = 0; i < padCount; i++) {
                    hexBtName = hexBtName + "00";
                }
            }
            String rst = getDataWithCipherCode(new StringBuilder("11 91 ").append(hexBtName.replaceAll("..", "$0 ").trim()).toString());
            if (null != rst && rst.startsWith("00")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Open pin mode
     *
     * @param type pin type { 0: DUKPT, 1: 3DES, 2: plaintext }
     */
    public String pinOpen(int type) {
        // Rejects unknown types before sending; the frame is PIN_OPEN, the type byte and a
        // trailing 00.
        if (type != PIN_TYPE_PLAIN_TEXT && type != PIN_TYPE_3DES && type != PIN_TYPE_DUKPT) {
            throw new IllegalArgumentException("Pin support plain text/3DES/DUKPT, plz use PIN_TYPE_PLAIN_TEXT/PIN_TYPE_3DES/PIN_TYPE_DUKPT");
        }
        return getDataWithCipherCode(CommandCodes.PIN_OPEN + " " + getHexString(type) + " " + getHexString(0));
    }

    /**
     * Close pin mode
     */
    public String pinClose() {
        return getDataWithCipherCode(CommandCodes.PIN_CLOSE);
    }

    /**
     * clear the pin buffer
     */
    public String clearPinData() {
        return getDataWithCipherCode(CommandCodes.CLEAR_PIN_DATA);
    }

    /**
     * get pin buffer data
     */
    public String getPinData() {
        // Expects a reply starting "23 ff", its third token the digit count and each following
        // token one character code, so "23 ff 02 31 32" becomes "12". A null reply, another
        // prefix, an unparsable count or a count of zero all give null.
        String val = getDataWithCipherCode(CommandCodes.GET_PIN_DATA);
        if (val == null) {
            return null;
        }
        if (!val.startsWith("23 ff")) {
            return null;
        }
        String ss[] = val.split(" ");
        int pinSize;
        try {
            pinSize = Integer.parseInt(ss[2], 16);
        } catch (Exception e) {
            return null;
        }
        if (pinSize <= 0) {
            return null;
        }
        StringBuffer pinBfvl = new StringBuffer();
        for (int i = 0; i < pinSize; i++) {
            pinBfvl.append((char) Integer.parseInt(ss[3 + i], 16));
        }
        return pinBfvl.toString();
    }

    /**
     * get the number of entered pin digits
     */
    public int getPinCount() {
        // Only replies starting "01 " count; the second token is the number, and null, any other
        // prefix or bad hex give 0.
        String val = getDataWithCipherCode(CommandCodes.GET_PIN_COUNT);
        if (null == val) {
            return 0;
        }
        if (!val.startsWith("01 ")) {
            return 0;
        }
        String ss[] = val.split(" ");
        try {
            return Integer.parseInt(ss[1], 16);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * get ksn
     */
    public String getKSN() {
        if (!isDeviceReady()) {
            return null;
        }
        // Returns the raw reply text, or null when the device is not ready; getEncryptKSN follows
        // the same pattern.
        return swipeHandler.getDataWithCipherCode(CommandCodes.GET_KSN);
    }

    /**
     * get encrypted ksn
     */
    public String getEncryptKSN() {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.GET_ENCRYPT_KSN);
    }

    /**
     * get encrypted pin
     */
    public String getEncryptedPIN(String pan, String pinlen) {
        if (!isDeviceReady()) {
            return null;
        }
        String newPan;
        int countLen;
        int panLen;
        // With a PAN of at least 13 characters, the twelve characters before the last one are
        // used, so 1234567890123456 gives 456789012345; a shorter or null PAN sends an empty PAN
        // field with length 0.
        if (pan != null && pan.length() >= 13) {
            newPan = pan.substring(pan.length() - 13, pan.length() - 1);
            countLen = 15;
            panLen = 12;
        } else {
            countLen = 3;
            panLen = 0;
            newPan = "";
        }
        // The first length byte is fixed whatever pinlen holds: 15 + 5 = 20, sent as 14, with a
        // PAN and 3 + 5 = 8 without; PAN and pinlen are sent as character hex, followed by 00.
        countLen += 5;
        return swipeHandler.getDataWithCipherCode(getHexString(countLen) + " "
                + CommandCodes.GET_ENCRYPTED_PIN + getHexString(panLen) + " "
                + StringUtils.convertStringToHex(newPan + pinlen)
                .replaceAll("..", "$0 ") + "00");
    }

    /**
     * Opens pin input for the given PAN
     */
    public String blePinOpen(String pan) {
        // Needs at least 13 PAN characters and returns null otherwise; the same twelve characters
        // as in getEncryptedPIN are sent as character hex after 03 00 01 and their count, and the
        // leading length is that count plus 4, sent as 10.
        if (pan.length() < 13) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String newPan = pan.substring(pan.length() - 13, pan.length() - 1);
        String rst = getDataWithCipherCode(sb.append(getHexString(newPan.length() + 4)).append(" ")
                .append("03 00 01 ").append(getHexString(newPan.length()))
                .append(StringUtils.convertStringToHex(newPan)
                        .replaceAll("..", "$0 ").trim()).toString());
        return rst;
    }

    /**
     * Opens pin input with the given pin type command
     */
    public String bluetoothPinOpen(String pinType) {
        // Accepts only the three PinPadEvent type values, compared with ==, and sends the chosen
        // value itself as the whole command.
        if (pinType == PinPadEvent.PIN_TYPE_3DES || pinType ==  PinPadEvent.PIN_TYPE_DUKPT || pinType ==  PinPadEvent.PIN_TYPE_PLAIN) {

        }else{
            throw new IllegalArgumentException("Pin support plain text/3DES/DUKPT, plz use PIN_TYPE_PLAIN_TEXT/PIN_TYPE_3DES/PIN_TYPE_DUKPT");
        }

        String rst = getDataWithCipherCode(pinType);
        return rst;
    }

    /**
     * blue tooth/USB close pin
     */
    public String blePinClose() {
        // Fixed close frame, sent without a readiness check; the raw reply is returned.
        return getDataWithCipherCode("02 03 01");
    }

    /**
     *  bluetooth read ic card by read tags
     */
    public String readICCardByTags(String[] tags) {
        // An empty tag array returns an empty string without contacting the device.
        if (tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.length; i++) {
            sb.append(tags[i]);
        }
        // The length byte is the tag bytes plus 2 for 07 04; tags "5A" and "5F20" give 3 bytes and
        // the frame "05 07 04 5A 5F 20 ".
        String resp = getDataWithCipherCode(
                toHex(sb.toString().length() / 2 + 2)
                        + " 07 04 "
                        + spaceHexBytes(sb.toString()));

        // The reply's first byte is read as the length of what follows, and exactly that many
        // bytes are returned without spaces; a null reply gives an empty string.
        if (resp != null) {
            String vl_tmp = resp.replace(" ", "");
            int cc_len = Integer.valueOf(vl_tmp.substring(0, 2), 16);
            return vl_tmp.substring(2, cc_len * 2 + 2);
        }

        return "";
    }

    /**
     *  bluetooth read ic card number
     */
    public String readICCardNum() {
        String cardNum = "";
        // Asks for tag 5A; the contains test runs on the spaced reply in lowercase.
        String vls = getDataWithCipherCode("03 07 04 5A");
        if (vls != null && (vls.contains("5a"))) {
            String vl_tmp_0 = vls.replace(" ", "");
            // The third byte of the space-free reply is the value length and that many bytes
            // follow it; every f is then removed, so a value ending 34 5f becomes one ending 345.
            int cc_len = Integer.valueOf(vl_tmp_0.substring(4, 6), 16);
            cardNum = vl_tmp_0.substring(6, 6 + cc_len * 2);
            if (cardNum.contains("f")) cardNum = cardNum.replace("f", "");
            return cardNum;
        }
        return cardNum;
    }

    /**
     *  bluetooth read ic card holder
     */
    public String readICCardHolder() {
        String holderName = "";
        // Asks for tag 5F 20; when the reply contains 5f20 the fourth byte is the length and the
        // value is returned as hex text, not decoded into characters, otherwise the result is
        // empty.
        String vls = getDataWithCipherCode("04 07 04 5F 20");
        if (vls != null) {
            String vl_tmp_1 = vls.replace(" ", "");
            if (vl_tmp_1.contains("5f20")) {
                int cc_len = Integer.valueOf(vl_tmp_1.substring(6, 8), 16);
                holderName = vl_tmp_1.substring(8, 8 + cc_len * 2);
                return holderName;
            }
        }

        return holderName;
    }

    /**
     *  bluetooth read ic card expiry date
     */
    public String readICExpdate() {
        String expiryDate = "";
        // Same layout as readICCardHolder for tag 5F 24; the date comes back as the hex digits the
        // card stored.
        String vls = getDataWithCipherCode("04 07 04 5F 24");

        if (vls != null) {
            String vl_tmp_1 = vls.replace(" ", "");
            if (vl_tmp_1.contains("5f24")) {
                int cc_len = Integer.valueOf(vl_tmp_1.substring(6, 8), 16);
                expiryDate = vl_tmp_1.substring(8, 8 + cc_len * 2);
                return expiryDate;
            }
        }
        return expiryDate;
    }

    /**
     * power off the card in the given slot
     *
     * @param slot slot id
     */
    public String off(int slot) {
        // Synchronous counterpart of writeOff that returns the device reply, or null when not
        // ready; reset below mirrors it for RESET.
        if (!isDeviceReady()) {
            return null;
        }
        String val = getDataWithCipherCode(CommandCodes.OFF + " " + getHexString(slot));
        return val;
    }

    /**
     * reset the card in the given slot
     *
     * @param slot slot id
     */
    public String reset(int slot) {
        if (!isDeviceReady()) {
            return null;
        }
        String val = getDataWithCipherCode(CommandCodes.RESET + " " + getHexString(slot));
        return val;
    }

    /**
     * Sends the EMV start command with the current date and time
     */
    @SuppressLint("SimpleDateFormat")
    public boolean icnewEMV() {
        if (!isDeviceReady()) {
            return false;
        }

        // One Date feeds both formats so date and time come from the same instant.
        Date date = new Date();
        String dateStr = new SimpleDateFormat("yyMMdd").format(date);
        String timeStr = new SimpleDateFormat("HHmmss").format(date);
        // The frame is 0700, slot byte 00, six date and time bytes whose digits are written as
        // they read, and 00000100: 26 hex characters, so the length byte is 0d. Success needs a
        // reply starting 003f once spaces are removed.
        String emvTime = new StringBuilder("0700").append(toHex(SLOT_IC))
                .append(dateStr).append(timeStr).append("00000100").toString();
        String vl = this.swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(emvTime.length() / 2) + emvTime));
        return null != vl && vl.replace(" ", "").startsWith("003f");
    }

    public String icEMV() {
        if (!isDeviceReady()) {
            return null;
        }
        String val = getDataWithCipherCode(CommandCodes.IC_EMV);
        return val;
    }

    public String icReset() {
        if (!isDeviceReady()) {
            return null;
        }
        return reset(SLOT_IC);
    }

    public String icOff() {
        if (!isDeviceReady()){
            return null;
        }
        return off(SLOT_IC);
    }

    public String icRandom() {
        if (!isDeviceReady()) {
            return null;
        }
        String val = getDataWithCipherCode(CommandCodes.IC_RANDOM);
        return val;
    }

    public String getSN() {
        if (!isDeviceReady()) {
            return null;
        }
        return getDataWithCipherCode(CommandCodes.GET_SN);
    }

    /**
     * get version name
     */
    public String getVersion() {
        if (!isDeviceReady()) {
            return null;
        }
        // Each reply token is one character code, joined into the version text; a null reply is
        // returned as is.
        String cmdVl = getDataWithCipherCode(CommandCodes.GET_VERSION);
        if (cmdVl != null) {
            String datas[] = cmdVl.split(" ");
            StringBuffer buffer = new StringBuffer();
            for (String data : datas) {
                buffer.append((char) Integer.parseInt(data, 16));
            }
            return buffer.toString();
        }
        return cmdVl;
    }

    public String getBattery() {
        if (!isDeviceReady()) {
            return null;
        }
        return this.swipeHandler.getDataWithCipherCode(CommandCodes.GET_BATTERY);
    }

    public String getDataWithM1CipherCode(String cmd, String dukpt) {
        // Plaintext mode prefixes 20 and DUKPT mode 21, then a length byte counts that prefix plus
        // cmd; cmd "0102" in plaintext mode becomes "03 20 01 02 ". Any other mode returns null
        // without sending.
        if (dukpt.equals(M1Helper._PLAINTEXT)) {
            StringBuffer stringBuffer = new StringBuffer();
            String dada = "20" + cmd.trim();
            String countStr = "";
            // Manual two-digit padding, giving the same result as hexByte in the DUKPT branch.
            if (dada.length() / 2 > 15) {
                countStr = Integer.toHexString(dada.length() / 2) + "";
            } else {
                countStr = "0" + Integer.toHexString(dada.length() / 2);
            }

            stringBuffer.append(countStr + " ");
            stringBuffer.append(dada.replaceAll("(.{2})", "$1 "));
            cmd = stringBuffer.toString();
        } else if (dukpt.equals(M1Helper._DUKPT)) {
            StringBuffer stringBuffer = new StringBuffer();
            String dada = "21" + cmd.trim();
            String countStr = "";
            countStr = hexByte(dada.length() / 2);
            stringBuffer.append(countStr + " ");
            stringBuffer.append(dada.replaceAll("(.{2})", "$1 "));
            cmd = stringBuffer.toString();
        } else {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(cmd);
    }

    public boolean writeAPDU(int type, int tmpLen, String data) {
        if (!isDeviceReady()) {
            return false;
        }
        // Fire-and-forget APDU; buildApdu can still throw for an unknown type after readiness is
        // confirmed.
        swipeHandler.writeCipherCode(buildApdu(type, tmpLen, data));
        return true;
    }

    public boolean writeAPDU(int tmpLen, String data) {
        // Defaults to APDU_WP_RP; the single-argument form below also sets tmpLen to 0.
        return writeAPDU(Settings.APDU_WP_RP, tmpLen, data);
    }

    public boolean writeAPDU(String data) {
        return writeAPDU(0, data);
    }

    public String getDataWithAPDU(int type, int tmpLen, String data) {
        if (!isDeviceReady()) {
            return null;
        }
        String cmd = buildApdu(type, tmpLen, data);
        String resp = getDataWithCipherCode(cmd);

        if (resp == null) {
            return resp;
        } else {
            // Spaces are removed so the marker test and decryptResponse work on continuous hex.
            resp = resp.replaceAll(" ", "");
        }

        // A reply ending with endMarker is unmasked and cut at the first marker, leaving only the
        // data before it; other replies are returned as received, minus spaces.
        if (resp.endsWith(endMarker)) {  //decode
            String rs = decryptResponse(resp);
            rs = rs.trim();
            String res[] = rs.split(endMarker);
            resp = res[0];
        }
        Log.i("SerialReader", "Apdu resp : " + resp);
        return resp;
    }

    public String getDataWithAPDU(int tmpLen, String data) {
        return getDataWithAPDU(APDU_WP_RP, tmpLen, data);
    }

    public String getDataWithAPDU(String data) {
        return getDataWithAPDU(0, data);
    }

    //Mac
    public String getMacBlock(String input) {
        String vals;
        // An all-zero IV makes getMacBlock skip the XOR, so input is sent only zero-padded.
        String securityKey = "0000000000000000";
        vals = getMacBlock(securityKey, input);
        return vals;
    }

    /**
     * The Tag commands append their arguments right after the command code with no length byte or
     * separator, so arguments must already be formatted for the device; each returns the raw
     * reply, or null when not ready.
     */
    public String TagChangeKey(String key) {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_CHANGE_KEY + key);
    }

    public String TagGetCount() {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_GET_COUNT);
    }

    public String TagGetPageData(String page, String count) {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_GET_PAGE_DATA + page + count);
    }

    public String TagGetVersion() {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_GET_VERSION);
    }

    public String TagKeyProtect(String page, String mode) {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_KEY_PROTECT + page + mode);
    }

    public String TagSetPageData(String data) {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_SET_PAGE_DATA + data);
    }

    public String TagVerifyKey(String key) {
        if (!isDeviceReady()) {
            return null;
        }
        return swipeHandler.getDataWithCipherCode(CommandCodes.TAG_VERIFY_KEY + key);
    }

    /**
     * The ktc methods return a map with CODE and MESSAGE, plus DATA on some successes: 100001 for
     * a rejected argument, 999999 with the raw reply as message for a device failure, and 000000
     * for success. This one sends the fixed frame 02f006 and needs a reply starting 00.
     */
    public Map ktcCheckKeyIntegrity() {
        HashMap map = new HashMap<>();
        String resp = swipeHandler.getDataWithCipherCode("02f006");
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        } else {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
        }
        return map;
    }

    /**
     * currentDate must be 14 characters and is sent as written after f005, 9 bytes in all, prefix
     * 09. An empty reply or one starting "ff 3f" is Warning, one starting "ef 3f" is Expiration,
     * and any other reply counts as success.
     */
    public Map ktcCheckRenewKey(String currentDate) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(currentDate) || currentDate.length() != 14) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [currentDate],need 14 characters,like YYYYMMDDhhmmss");
            return map;
        }
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f005" + currentDate));
        if (CheckUtils.isEmpty(resp) || resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, "Warning");
        } else if (CheckUtils.isEmpty(resp) || resp.startsWith("ef 3f")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, "Expiration");
        } else {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
        }
        return map;
    }

    /**
     * The certificate must be 640 hex characters; with f000 that is 322 bytes, so withLengthPrefix
     * uses the ff escape and sends ff43 first. Success needs a reply starting 00 and carries no
     * DATA.
     */
    public Map ktcCrossCertification(String certificate) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(certificate) || certificate.length() != 640) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter,need 320 bytes");
            return map;
        }
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f000" + certificate));
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
            return map;
        }
        map.put(ResultKeys.CODE, "000000");
        map.put(ResultKeys.MESSAGE, "execute successful");
        return map;
    }

    /**
     * Sends 90 plus data behind its length prefix; any non-empty reply not starting "ff 3f" is
     * success and is returned as DATA without spaces.
     */
    public Map ktcDebug(String data) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(data)) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [data],can not be null");
        } else {
            String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("90" + data));
            if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
                map.put(ResultKeys.CODE, "000000");
                map.put(ResultKeys.MESSAGE, "execute successful");
                map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
            } else {
                map.put(ResultKeys.CODE, "999999");
                map.put(ResultKeys.MESSAGE, resp);
            }
        }
        return map;
    }

    /**
     * transDate must be 8 characters and trackData 40; both are converted from text with
     * convertStringToHex, unlike the other ktc inputs, which are passed in as hex.
     */
    public Map ktcEncryptCardInfo(String transDate, String trackData) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(transDate) || transDate.length() != 8) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [transDate],need 8 characters,like DDhhmmss");
            return map;
        }
        if (CheckUtils.isEmpty(trackData) || trackData.length() != 40) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [trackData],need 40 characters");
            return map;
        }
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f004"
                + StringUtils.convertStringToHex(transDate) + StringUtils.convertStringToHex(trackData)));
        if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    /**
     * cmd is 2 bytes and randomNo 16 bytes of hex; f001 plus both is 20 bytes, prefix 14. Success
     * here needs a reply starting 00.
     */
    public Map ktcEncryptTransmitRandomNo(String cmd, String randomNo) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(cmd) || cmd.length() != 4) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [cmd],need 2 bytes");
            return map;
        }
        if (CheckUtils.isEmpty(randomNo) || randomNo.length() != 32) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [randomNo],need 16 bytes");
            return map;
        }
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f001" + cmd + randomNo));
        if (!CheckUtils.isEmpty(resp) && resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    public Map ktcGetPublicKeyVersion() {
        HashMap map = new HashMap<>();
        // withLengthPrefix of the bare code f00a yields 02f00a, the same shape as the literal
        // frames in ktcCheckKeyIntegrity and ktcRead1kRawAppHash.
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f00a"));
        if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    public Map ktcKeyVerification(String randomNo, String key, String mac) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(key) || key.length() != 128) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [key],need 64 bytes");
            return map;
        }
        if (CheckUtils.isEmpty(randomNo) || randomNo.length() != 32) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [randomNo],need 16 bytes");
            return map;
        }
        if (CheckUtils.isEmpty(mac) || mac.length() != 16) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [mac],need 8 bytes");
            return map;
        }
        // Fields go out in the order randomNo, key, mac, though key is checked first: 2 + 16 + 64
        // + 8 = 90 bytes, prefix 5a.
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f002" + randomNo + key + mac));
        if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    public Map ktcLoadInitKey(String ksn, String ipek) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(ksn) || ksn.length() != 20) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [ksn],need 10 bytes");
            return map;
        }
        if (CheckUtils.isEmpty(ipek) || ipek.length() != 32) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [ipek],need 16 bytes");
            return map;
        }
        // ksn of 10 bytes and ipek of 16 bytes after f003 make 28 bytes, prefix 1c; success needs
        // a reply starting 00.
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f003" + ksn + ipek));
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
            return map;
        }
        map.put(ResultKeys.CODE, "000000");
        map.put(ResultKeys.MESSAGE, "execute successful");
        return map;
    }

    public Map ktcMakeFileHash(String data) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(data)) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [data],can not be null");
        } else {
            // data has no length limit here; withLengthPrefix switches to the ff or 00 escapes
            // once f009 plus data reaches 255 bytes.
            String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f009" + data));
            if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
                map.put(ResultKeys.CODE, "000000");
                map.put(ResultKeys.MESSAGE, "execute successful");
                map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
            } else {
                map.put(ResultKeys.CODE, "999999");
                map.put(ResultKeys.MESSAGE, resp);
            }
        }
        return map;
    }

    public Map ktcRead1kRawAppHash() {
        HashMap map = new HashMap<>();
        // Uses the literal frame 02f008 instead of withLengthPrefix.
        String resp = swipeHandler.getDataWithCipherCode("02f008");
        if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    public Map ktcRead1kRawFutureKey(int length) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(Integer.valueOf(length))) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [length],can not be null");
        } else {
            // The requested length goes out as two big-endian bytes, so 300 becomes 012c.
            String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f00e" + hexByte(length / 256) + hexByte(length % 256)));
            if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
                map.put(ResultKeys.CODE, "000000");
                map.put(ResultKeys.MESSAGE, "execute successful");
                map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
            } else {
                map.put(ResultKeys.CODE, "999999");
                map.put(ResultKeys.MESSAGE, resp);
            }
        }
        return map;
    }

    public Map ktcRead1kRawKek() {
        HashMap map = new HashMap<>();
        // Same request and reply handling as ktcRead1kRawPublicKey, with code f010 instead of
        // f00c.
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f010"));
        if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    public Map ktcRead1kRawPublicKey() {
        HashMap map = new HashMap<>();
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f00c"));
        if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
            map.put(ResultKeys.CODE, "000000");
            map.put(ResultKeys.MESSAGE, "execute successful");
            map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
        } else {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
        }
        return map;
    }

    public Map ktcSHA256Encrpyt(String data) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(data)) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [data],can not be null");
        } else {
            // The two length bytes carry data.length(), the count of hex characters rather than
            // bytes, so 64 characters give 0040.
            String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f011"
                    + hexByte(data.length() / 256) + hexByte(data.length() % 256) + data));
            if (!CheckUtils.isEmpty(resp) && !resp.startsWith("ff 3f")) {
                map.put(ResultKeys.CODE, "000000");
                map.put(ResultKeys.MESSAGE, "execute successful");
                map.put(ResultKeys.DATA, resp.replaceAll(" ", ""));
            } else {
                map.put(ResultKeys.CODE, "999999");
                map.put(ResultKeys.MESSAGE, resp);
            }
        }
        return map;
    }

    public Map ktcSave1kRawAppHash(String hashData) {
        HashMap map = new HashMap<>();
        // hashData must be 256 hex characters; f007 plus 128 bytes is 130, prefix 82, and success
        // needs a reply starting 00.
        if (CheckUtils.isEmpty(hashData) || hashData.length() != 256) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [hashDate],need 128 bytes");
            return map;
        }
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f007" + hashData));
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
            return map;
        }
        map.put(ResultKeys.CODE, "000000");
        map.put(ResultKeys.MESSAGE, "execute successful");
        return map;
    }

    public Map ktcSave1kRawFutureKey(String futureKey) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(futureKey)) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [futureKey],can not be null");
            return map;
        }
        // As in ktcSHA256Encrpyt, the inner length is the character count of futureKey, not its
        // byte count.
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f00d"
                + hexByte(futureKey.length() / 256) + hexByte(futureKey.length() % 256) + futureKey));
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
            return map;
        }
        map.put(ResultKeys.CODE, "000000");
        map.put(ResultKeys.MESSAGE, "execute successful");
        return map;
    }

    public Map ktcSave1kRawKek(String kek) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(kek)) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [kek],can not be null");
            return map;
        }
        // kek follows f00f with no inner length; ktcSave1kRawPublicKey does the same with f00b,
        // and both need a reply starting 00.
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f00f" + kek));
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
            return map;
        }
        map.put(ResultKeys.CODE, "000000");
        map.put(ResultKeys.MESSAGE, "execute successful");
        return map;
    }

    public Map ktcSave1kRawPublicKey(String publicKey) {
        HashMap map = new HashMap<>();
        if (CheckUtils.isEmpty(publicKey)) {
            map.put(ResultKeys.CODE, "100001");
            map.put(ResultKeys.MESSAGE, "invalid parameter [publicKey],can not be null");
            return map;
        }
        String resp = swipeHandler.getDataWithCipherCode(withLengthPrefix("f00b" + publicKey));
        if (CheckUtils.isEmpty(resp) || !resp.startsWith("00")) {
            map.put(ResultKeys.CODE, "999999");
            map.put(ResultKeys.MESSAGE, resp);
            return map;
        }
        map.put(ResultKeys.CODE, "000000");
        map.put(ResultKeys.MESSAGE, "execute successful");
        return map;
    }

    public boolean loadEMVAid(EMVApp app, int index) {
        if (!isDeviceReady()) {
            return false;
        }
        if (app == null) {
            return false;
        }
        // Index 0 to 49 selects the table slot, written as one byte after 070500.
        if (index < 0 || index > 49) {
            return false;
        }
        String appName = app.getAppName();
        String aid = app.getAID();
        String selFlag = toHex(app.getSelFlag());
        String priority = toHex(app.getPriority());
        String targetPer = toHex(app.getTargetPer());
        String maxTargetPer = toHex(app.getMaxTargetPer());
        String floorLimitCheck = toHex(app.getFloorLimitCheck());
        String floorLimit = padTo8(toHex(app.getFloorLimit()));
        String threshold = padTo8(toHex(app.getThreshold()));
        String tacDenial = app.getTACDenial();
        String tacOnline = app.getTACOnline();
        String tacDefault = app.getTACDefault();
        String acquierId = app.getAcquierId();
        String ddol = app.getDDOL();
        String version = app.getVersion();
        if (appName == null || aid == null) {
            return false;
        }
        // Each single-byte field must come out of toHex as exactly two hex digits, else nothing is
        // sent.
        if (selFlag == null || selFlag.length() != 2) {
            return false;
        }
        if (priority == null || priority.length() != 2) {
            return false;
        }
        if (targetPer == null || targetPer.length() != 2) {
            return false;
        }
        if (maxTargetPer == null || maxTargetPer.length() != 2) {
            return false;
        }
        if (floorLimitCheck == null || floorLimitCheck.length() != 2) {
            return false;
        }
        // Floor limit and threshold may use up to 8 hex digits and are left-padded to four bytes.
        if (toHex(app.getFloorLimit()) == null || toHex(app.getFloorLimit()).length() > 8) {
            return false;
        }
        if (toHex(app.getThreshold()) == null || toHex(app.getThreshold()).length() > 8) {
            return false;
        }
        // Each TAC may be at most 6 bytes and is left-padded to 12 hex characters.
        if (tacDenial == null || tacDenial.length() / 2 > 6) {
            return false;
        }
        String paddedTacDenial = padLeft(tacDenial, 12);
        if (tacOnline == null || tacOnline.length() / 2 > 6) {
            return false;
        }
        String paddedTacOnline = padLeft(tacOnline, 12);
        if (tacDefault == null || tacDefault.length() / 2 > 6) {
            return false;
        }
        String paddedTacDefault = padLeft(tacDefault, 12);
        // acquierId must be exactly 6 bytes and ddol exactly 4; version may be at most 3 bytes and
        // is left-padded to 3.
        if (acquierId == null || acquierId.length() != 12) {
            return false;
        }
        if (ddol == null || ddol.length() != 8) {
            return false;
        }
        if (version == null || version.length() > 6) {
            return false;
        }
        String paddedVersion = padLeft(version, 6);
        // appName is hex like the other fields, its byte count being half its length. The frame is
        // 070500, index, name and AID each after a length byte, then the 29 block with the AID
        // length again, flags, limits, TACs, acquirer id, DDOL with its length, 00 03 and the
        // version.
        StringBuilder sb = new StringBuilder("070500");
        sb.append(toHex(index));
        sb.append(toHex(appName.length() / 2));
        sb.append(appName);
        sb.append(toHex(aid.length() / 2));
        sb.append(aid);
        sb.append("29");
        sb.append(toHex(aid.length() / 2)).append(selFlag).append(priority).append("00");
        sb.append(targetPer).append(maxTargetPer).append(floorLimitCheck).append("0000");
        sb.append(floorLimit).append(threshold).append(paddedTacDenial).append(paddedTacOnline);
        sb.append(paddedTacDefault);
        sb.append(acquierId);
        sb.append(toHex(ddol.length() / 2)).append(ddol).append("00").append("03");
        String cmd = sb.append(paddedVersion).toString();
        // The leading byte counts the whole command in bytes; the reply must start with 003f once
        // spaces are removed.
        String resp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(cmd.length() / 2) + cmd));
        return resp != null && resp.replace(" ", "").startsWith("003f");
    }

    public boolean loadEMVCapk(EMVCapk capk, int index) {
        if (!isDeviceReady()) {
            return false;
        }
        // Index 0 to 29 selects the key slot.
        if (index < 0 || index > 29) {
            return false;
        }
        if (capk == null) {
            return false;
        }
        String rid = capk.getRID();
        String keyId = toHex(capk.getKeyID());
        String exponent = capk.getExponent();
        String modul = capk.getModul();
        String expDate = capk.getExpDate();
        String checkSum = capk.getCheckSum();
        // The RID must be 5 bytes, the key id two digits, the exponent at most 3 bytes
        // (left-padded to 3), the expiry 3 bytes, the checksum 20 bytes and the modulus whole
        // bytes.
        if (rid == null || rid.length() != 10 || keyId == null || keyId.length() != 2 || exponent == null
                || exponent.length() >= 7) {
            return false;
        }
        String paddedExponent = padLeft(exponent, 6);
        if (modul == null || modul.length() % 2 != 0 || expDate == null || expDate.length() != 6
                || checkSum == null || checkSum.length() / 2 != 20) {
            return false;
        }
        // Header frame: 070600, index, 09, RID, key id, 0000, modulus length in bytes, 1b, 03,
        // exponent, expiry and checksum; it must be answered 003f before any modulus part is sent.
        StringBuilder sb = new StringBuilder();
        sb.append("070600");
        sb.append(toHex(index));
        sb.append("09");
        sb.append(capk.getRID());
        sb.append(toHex(capk.getKeyID()));
        sb.append("0000");
        sb.append(toHex(capk.getModul().length() / 2)).append("1b").append("03").append(paddedExponent);
        String header = sb.append(capk.getExpDate()).append(capk.getCheckSum()).toString();
        String resp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(header.length() / 2) + header));
        if (resp == null || !resp.replace(" ", "").startsWith("003f")) {
            return false;
        }
        // the modulus is sent in parts of at most 90 bytes
        int length = modul.length();
        // Up to 180 hex characters (90 bytes) go in one part numbered 00, whose reply must start
        // 003f.
        if (length < 181) {
            String part = "07060100" + toHex(length / 2) + modul;
            String partResp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(part.length() / 2) + part));
            return partResp != null && partResp.replace(" ", "").startsWith("003f");
        }
        // Two parts: part 00 carries 90 bytes and must be answered 013f, then part 01 carries the
        // rest and must be answered 003f.
        if (length > 180 && length < 361) {
            String first = modul.substring(0, 180);
            String second = modul.substring(180);
            String firstCmd = "07060100" + toHex(90) + first;
            String secondCmd = "07060101" + toHex(second.length() / 2) + second;
            String firstResp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(firstCmd.length() / 2) + firstCmd));
            if (firstResp == null) {
                return false;
            }
            if (firstResp.replace(" ", "").startsWith("013f")) {
                String secondResp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(secondCmd.length() / 2) + secondCmd));
                if (secondResp != null && secondResp.replace(" ", "").startsWith("003f")) {
                    return true;
                }
            }
        } else if (length > 360 && length < 541) {
            // Three parts of 90, 90 and the remaining bytes, numbered 00 to 02; the first two must
            // be answered 013f and the last 003f, so a 248-byte modulus is split 90, 90, 68. A
            // modulus above 540 hex characters sends only the header and returns false.
            String first = modul.substring(0, 180);
            String second = modul.substring(180, 360);
            String third = modul.substring(360);
            String firstCmd = "07060100" + toHex(90) + first;
            String secondCmd = "07060101" + toHex(90) + second;
            String thirdCmd = "07060102" + toHex(third.length() / 2) + third;
            String firstResp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(firstCmd.length() / 2) + firstCmd));
            if (firstResp != null && firstResp.replace(" ", "").startsWith("013f")) {
                String secondResp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(secondCmd.length() / 2) + secondCmd));
                if (secondResp != null && secondResp.replace(" ", "").startsWith("013f")) {
                    String thirdResp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(thirdCmd.length() / 2) + thirdCmd));
                    if (thirdResp != null && thirdResp.replace(" ", "").startsWith("003f")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean loadEMVParam(EMVParam param) {
        if (!isDeviceReady()) {
            return false;
        }
        if (param == null) {
            return false;
        }
        String merchName = param.getMerchName();
        String merchCateCode = param.getMerchCateCode();
        String merchId = param.getMerchId();
        String termId = param.getTermId();
        String terminalType = toHex(param.getTerminalType());
        String capability = param.getCapability();
        String exCapability = param.getExCapability();
        String countryCode = param.getCountryCode();
        String transCurrCode = param.getTransCurrCode();
        String transType = toHex(param.getTransType());
        String transCurrExp = toHex(param.getTransCurrExp());
        String termIFDSn = param.getTermIFDSn();
        if (merchName == null) {
            return false;
        }
        // Lengths are in hex characters: category code 2 bytes, merchant id 15, terminal id 8,
        // capabilities 3, extended capabilities 5, country and currency codes 2 each, IFD serial
        // 8.
        if (merchCateCode == null || merchCateCode.length() != 4) {
            return false;
        }
        if (merchId == null || merchId.length() != 30) {
            return false;
        }
        if (termId == null || termId.length() != 16) {
            return false;
        }
        if (capability == null || capability.length() != 6) {
            return false;
        }
        if (exCapability == null || exCapability.length() != 10) {
            return false;
        }
        if (countryCode == null || countryCode.length() != 4) {
            return false;
        }
        if (transCurrCode == null || transCurrCode.length() != 4) {
            return false;
        }
        if (terminalType == null || terminalType.length() != 2) {
            return false;
        }
        if (transCurrExp == null || transCurrExp.length() != 2) {
            return false;
        }
        // transType must be 00, 01 or 09; those are the only two-hex-digit strings found in the
        // list.
        if (transType == null || !"01,00,09".contains(transType)) {
            return false;
        }
        if (termIFDSn == null || termIFDSn.length() != 16) {
            return false;
        }
        // The frame is 070800, merchant name with its byte length, 35, then the checked fields in
        // a fixed order with 0101 before the IFD serial and 000100 at the end.
        StringBuilder sb = new StringBuilder("070800");
        sb.append(toHex(merchName.length() / 2)).append(merchName).append("35").append(merchCateCode);
        sb.append(merchId).append(termId).append(terminalType).append(capability);
        sb.append(exCapability).append(transCurrExp).append(countryCode).append(transCurrCode);
        String cmd = sb.append(transType).append("0101").append(termIFDSn).append("000100").toString();
        String resp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(cmd.length() / 2) + cmd));
        // This loader accepts 003f anywhere in the reply, not only at its start.
        return resp != null && resp.replace(" ", "").contains("003f");
    }

    public boolean loadEMVRevoc(EMVRevoc revoc, int index) {
        if (!isDeviceReady()) {
            return false;
        }
        if (revoc == null) {
            return false;
        }
        if (index >= 0 && index <= 29) {
            String ucIndex = toHex(revoc.getUCIndex());
            String indexHex = toHex(index);
            String ucrid = revoc.getUCRID();
            String ucCertSn = revoc.getUCCertSn();
            // The inner test narrows the accepted index to 0 to 15; the RID must be 5 bytes, the
            // CA index two digits and the certificate serial 3 bytes.
            if (ucIndex != null && ucIndex.length() == 2 && ucrid != null && ucrid.length() == 10 && ucCertSn != null
                    && ucCertSn.length() == 6 && index >= 0 && index <= 15) {
                // 14-byte frame: 070700, index, 09, RID, CA index and serial, so the length byte
                // sent first is 0e.
                String cmd = "070700" + indexHex + "09" + ucrid + ucIndex + ucCertSn;
                String resp = swipeHandler.getDataWithCipherCode(spaceHexBytes(toHex(cmd.length() / 2) + cmd));
                if (resp != null && resp.replace(" ", "").startsWith("003f")) {
                    return true;
                }
            }
        }
        return false;
    }

}
