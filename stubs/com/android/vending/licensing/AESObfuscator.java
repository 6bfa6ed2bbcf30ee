/*
 * Stand-in for the licensing library's AES obfuscator (com.android.vending.licensing), which is
 * not served on any registry. Encrypts with AES under a key derived from the salt, the
 * application id and the device id, so stored values do not move to another app or device.
 */
package com.android.vending.licensing;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator implements Obfuscator {

	private final SecretKeySpec secretKey;
	private final IvParameterSpec iv;

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			char[] password = (applicationId + deviceId).toCharArray();
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password, salt, 1024, 256)).getEncoded();
			secretKey = new SecretKeySpec(key, "AES");
			iv = new IvParameterSpec(Arrays.copyOf(salt, 16));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot set up the obfuscator", e);
		}
	}

	public String obfuscate(String original, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// The key is encrypted with the value, so a value cannot be moved under another key
			byte[] plain = (key + "|" + original).getBytes(StandardCharsets.UTF_8);
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot obfuscate", e);
		}
	}

	public String unobfuscate(String obfuscated, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			String plain = new String(cipher.doFinal(Base64.getDecoder().decode(obfuscated)), StandardCharsets.UTF_8);
			return plain.startsWith(key + "|") ? plain.substring(key.length() + 1) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
