package com.selralix.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) of short texts such as QR-code contents, written as upper-case hex.
 * The key text's UTF-8 bytes are cut or zero-padded to 16.
 */
public class AES {

	private static SecretKeySpec key(String password) {
		byte[] key = new byte[16];
		byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, key, 0, Math.min(bytes.length, key.length));
		return new SecretKeySpec(key, "AES");
	}

	public static byte[] encrypt(String content, String password) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(password));
		return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
	}

	/** The text of a hex cipher made by encrypt; null when it is not one. */
	public static String decode(String hex, String password) {
		try {
			byte[] bytes = parseHexStr2Byte(hex);
			if (bytes == null) return null;
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(password));
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static String parseByte2HexStr(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (byte b : buf) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	private static byte[] parseHexStr2Byte(String hex) {
		if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) return null;
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) return null;
			out[i] = (byte) (hi * 16 + lo);
		}
		return out;
	}
}
