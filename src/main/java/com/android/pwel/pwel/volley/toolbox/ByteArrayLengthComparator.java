package com.android.pwel.pwel.volley.toolbox;

import java.util.Comparator;

/**
 * Orders byte arrays by their length.
 */
final class ByteArrayLengthComparator implements Comparator<byte[]> {

	@Override
	public int compare(byte[] lhs, byte[] rhs) {
		// Subtraction cannot overflow, because array lengths are never negative.
		return lhs.length - rhs.length;
	}
}
