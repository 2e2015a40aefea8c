/*
 * Hashes a range of characters by encoding each char to UTF-8 on the fly and feeding the bytes to
 * the mixer without building a byte array.
 */
package com.netease.vshow.android.utils;

public class StringHash {
	/**
	 * MurmurHash3 (32-bit) over the UTF-8 bytes of str[from, from + length).
	 */
	public static int hashString(final CharSequence str, int from, int length, int seed) {
		int ch;
		int acc = 0, j = 0, shift, k;
		int to = from + length;
		int byteCount = 0;
		while (from < to) {
			ch = str.charAt(from++);
			if ((ch & ~0x7F) == 0) {
				shift = 8;
				k = ch;
			} else if ((ch & ~0x7FF) == 0) {
				shift = 16;
				k = (ch & 0x3f) | 0x80;
				k = (k << 8) | ((ch >> 6) | 0xc0);
			} else if (ch >= 0xD800 && ch <= 0xDFFF && from < to) {
				shift = 32;
				int codePoint = 0x10000 + (((ch - 0xD800) << 10) | (str.charAt(from++) & 0x3FF));
				k = ((codePoint >> 18) | 0xf0) & 0xff;
				k |= ((codePoint >> 12) & 0x3f | 0x80) << 8;
				k |= ((codePoint >> 6) & 0x3f | 0x80) << 16;
				k |= ((codePoint & 0x3f) | 0x80) << 24;
			} else {
				shift = 24;
				k = (ch & 0x3f) | 0x80;
				k = (k << 8) | ((ch >> 6) & 0x3f | 0x80);
				k = (k << 8) | ((ch >> 12) | 0xe0);
			}
			acc |= k << j;
			j += shift;

			if (j >= 32) {
				int kk = acc * 0xcc9e2d51;
				kk = (kk << 15) | (kk >>> 17);
				kk *= 0x1b873593;
				kk ^= seed;
				kk = (kk << 13) | (kk >>> 19);
				seed = kk * 5 + 0xe6546b64;
				j -= 32;
				byteCount += 4;
				// Bytes that overflowed the full block carry into the next one; for example, j of
				// 24 plus three bytes gives j of 16, and k >>> 8 keeps the last two.
				acc = (j != 0)?(k >>> (shift - j)):0;
			}
		}
		if (j > 0) {
			// The bytes still pending are counted and mixed without a rotate or multiply into
			// seed.
			byteCount += (j >> 3);

			int tail = acc * 0xcc9e2d51;
			tail = (tail << 15) | (tail >>> 17);
			tail *= 0x1b873593;
			seed ^= tail;
		}

		seed = seed ^ byteCount;

		seed = seed ^ (seed >>> 16);
		seed *= 0x85ebca6b;
		seed = seed ^ (seed >>> 13);
		seed *= 0xc2b2ae35;
		seed = seed ^ (seed >>> 16);

		return seed;
	}
}
