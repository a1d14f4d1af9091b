package com.fenroto.android;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface SignatureKey {

	Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Feeds the data that identifies this key into the given digest.
	 *
	 * @param messageDigest the MessageDigest to update.
	 */
	void updateDigest(MessageDigest messageDigest);

	/**
	 * Redeclared so implementations define their own equality for keys.
	 */
	@Override
	boolean equals(Object o);

	@Override
	int hashCode();
}
