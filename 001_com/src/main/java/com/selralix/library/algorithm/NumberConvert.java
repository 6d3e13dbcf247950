package com.selralix.library.algorithm;

import java.math.BigInteger;

/**
 * Whole numbers between base 10 and bases up to 62, as text of any length. Digits are 0-9, then
 * a-z (10-35), then A-Z (36-61); so in base 11 "a" is ten.
 */
public class NumberConvert {

	private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/** A base-10 number written in the base, e.g. ("61", 62) gives "Z". */
	public static String _10_to_any(String decimal, int base) {
		return toAnyConversion(new BigInteger(decimal.trim()), BigInteger.valueOf(base));
	}

	/** A number written in the base, as base-10 text, e.g. ("Z", 62) gives "61". */
	public static String _any_to_10(String number, int base) {
		BigInteger value = BigInteger.ZERO;
		BigInteger radix = BigInteger.valueOf(base);
		String text = number.trim();
		for (int i = 0; i < text.length(); i++) {
			int digit = DIGITS.indexOf(text.charAt(i));
			if (digit < 0 || digit >= base) {
				throw new NumberFormatException("\"" + number + "\" is not a base-" + base + " number");
			}
			value = value.multiply(radix).add(BigInteger.valueOf(digit));
		}
		return value.toString();
	}

	/** The number written in the radix (2 to 62); negative numbers get a leading '-'. */
	public static String toAnyConversion(BigInteger number, BigInteger radix) {
		if (radix.compareTo(BigInteger.valueOf(2)) < 0 || radix.compareTo(BigInteger.valueOf(DIGITS.length())) > 0) {
			throw new IllegalArgumentException("radix " + radix + " is not in 2..62");
		}
		if (number.signum() == 0) return "0";
		boolean negative = number.signum() < 0;
		BigInteger rest = number.abs();
		StringBuilder sb = new StringBuilder();
		while (rest.signum() > 0) {
			BigInteger[] qr = rest.divideAndRemainder(radix);
			sb.append(DIGITS.charAt(qr[1].intValue()));
			rest = qr[0];
		}
		if (negative) sb.append('-');
		return sb.reverse().toString();
	}
}
