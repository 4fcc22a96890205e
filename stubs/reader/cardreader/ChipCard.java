package cardreader;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Stand-in for a chip card (a plain one, for the tests) with one EMV application: it answers
 * SELECT, GET PROCESSING OPTIONS, READ RECORD (SFI 1, record 1) and GENERATE AC, with
 * cryptograms computed from its key, its transaction counter and the terminal's data.
 */
public class ChipCard {

	private final byte[] aid;
	private final String pan;
	private final String expiry;
	private final String name;
	private final byte[] key = "stand-in card key".getBytes();
	private int atc = 0;
	private boolean arqcGiven = false;

	/** @param expiry YYMMDD */
	public ChipCard(String aid, String pan, String expiry, String name) {
		this.aid = hex(aid);
		this.pan = pan;
		this.expiry = expiry;
		this.name = name;
	}

	byte[] atr() {
		return new byte[] {0x3b, 0x02, 0x14, 0x50};
	}

	/** A command APDU (CLA INS P1 P2 [Lc data] [Le]) and its response: data, then SW1 SW2. */
	byte[] transmit(byte[] apdu) {
		int ins = apdu[1] & 0xff;
		byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff)) : new byte[0];
		if (apdu[0] == 0x00 && ins == 0xa4) {
			return select(data);
		} else if (apdu[0] == (byte) 0x80 && ins == 0xa8) {
			return gpo(data);
		} else if (apdu[0] == 0x00 && ins == 0xb2) {
			return readRecord(apdu[2], apdu[3]);
		} else if (apdu[0] == (byte) 0x80 && ins == 0xae) {
			return generateAc(apdu[2] & 0xc0, data);
		}
		return sw(null, 0x6d00);
	}

	private byte[] select(byte[] name) {
		if (name.length == 0 || name.length > aid.length || !Arrays.equals(name, Arrays.copyOf(aid, name.length))) {
			return sw(null, 0x6a82);
		}
		byte[] a5 = cat(tlv("50", "VISA CREDIT".getBytes()), tlv("87", hex("01")), tlv("9f38", hex("9f02069f3704")));
		return sw(tlv("6f", cat(tlv("84", aid), tlv("a5", a5))), 0x9000);
	}

	private byte[] gpo(byte[] data) {
		if (data.length != 12 || data[0] != (byte) 0x83 || data[1] != 10) {
			return sw(null, 0x6700);
		}
		atc++;
		arqcGiven = false;
		return sw(tlv("80", hex("1800" + "08010100")), 0x9000);
	}

	private byte[] readRecord(byte record, byte p2) {
		if (record != 1 || p2 != 0x0c) {
			return sw(null, 0x6a83);
		}
		String track2 = pan + "d" + expiry.substring(0, 4) + "2011234500000f";
		return sw(tlv("70", cat(tlv("57", hex(track2.length() % 2 == 0 ? track2 : track2 + "f")),
				tlv("5a", hex(pan.length() % 2 == 0 ? pan : pan + "f")),
				tlv("5f24", hex(expiry)), tlv("5f20", name.getBytes()), tlv("5f34", hex("01")),
				tlv("8c", hex("9f02069f03069f1a0295055f2a029a039c019f3704")),
				tlv("8d", hex("8a029f02069f1a0295055f2a029a039c019f3704")),
				tlv("8f", hex("09")), tlv("9f0d", hex("dc4000a800")), tlv("9f0e", hex("0010000000")),
				tlv("9f0f", hex("dc4004f800")))), 0x9000);
	}

	// the first GENERATE AC gives what is asked, the second one only follows an ARQC
	private byte[] generateAc(int type, byte[] data) {
		if (arqcGiven) {
			arqcGiven = false;
		} else if (type == 0x80) {
			arqcGiven = true;
		}
		byte[] cid = {(byte) type};
		byte[] atcBytes = {(byte) (atc >> 8), (byte) atc};
		byte[] ac;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(key);
			md.update(atcBytes);
			ac = Arrays.copyOf(md.digest(data), 8);
		} catch (Exception e) {
			return sw(null, 0x6f00);
		}
		return sw(tlv("80", cat(cid, atcBytes, ac, hex("06010a03a00000"))), 0x9000);
	}

	private static byte[] sw(byte[] data, int sw) {
		return cat(data == null ? new byte[0] : data, new byte[] {(byte) (sw >> 8), (byte) sw});
	}

	private static byte[] tlv(String tag, byte[] value) {
		byte[] len = value.length < 0x80 ? new byte[] {(byte) value.length}
				: new byte[] {(byte) 0x81, (byte) value.length};
		return cat(hex(tag), len, value);
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
