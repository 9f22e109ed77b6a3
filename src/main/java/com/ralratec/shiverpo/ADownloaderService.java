/*
 * Supplies the expansion-file DownloaderService base class with the license public key, the salt
 * bytes and the alarm receiver class name, which it asks for through these three overrides.
 */
package com.ralratec.shiverpo;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ADownloaderService extends DownloaderService {
	// Put your Base64-encoded RSA public key here.
	public static final String BASE64_PUBLIC_KEY =
			"YOUR_BASE64_PUBLIC_KEY"
	;

	public static final byte[] SALT = new byte[] {
			1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20
	};

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		// The base service gets the receiver as a class name string, so renaming or moving
		// AlarmReceiver changes this value automatically.
		return AlarmReceiver.class.getName();
	}
}
