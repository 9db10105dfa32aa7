/*
 * Tests that a Seed round-trips text through crypt/decrypt and crypt_l/decrypt_l, with fixed
 * cipher lengths, and returns null for input that is too long or the wrong length.
 */
package com.selvavex.es.services.crypt.seed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeedTest {

	@Test
	void cryptAndDecryptRoundTrip() {
		Seed seed = new Seed();
		String cipher = seed.crypt("secret");
		// A short plaintext always comes out as 24 characters.
		assertEquals(24, cipher.length());
		assertNotEquals("secret", cipher);
		// A fresh instance decrypts it, so nothing from the encrypting instance is needed.
		assertEquals("secret", new Seed().decrypt(cipher));

		String text = "a longer text that spans several blocks";
		String longCipher = seed.crypt_l(text);
		// Each 24-character piece covers one block, so this text yields three.
		assertEquals(24 * 3, longCipher.length());
		assertEquals(text, seed.decrypt_l(longCipher));
	}

	@Test
	void textComesBackByteForByte() {
		Seed seed = new Seed();
		// Leading and trailing spaces survive, so nothing is trimmed.
		assertEquals(" padded ", seed.decrypt(seed.crypt(" padded ")));
		assertEquals("한글", seed.decrypt(seed.crypt("한글")));
		String fox = "The quick brown fox jumps over the lazy dog";
		assertEquals(fox, seed.decrypt_l(seed.crypt_l(fox)));
		String korean = "대한민국의 수도는 서울입니다";
		assertEquals(24 * 3, seed.crypt_l(korean).length());
		assertEquals(korean, seed.decrypt_l(seed.crypt_l(korean)));
	}

	@Test
	void tooLongOrWrongLengthInputGivesNull() {
		Seed seed = new Seed();
		// This text is exactly 16 bytes, which crypt refuses by returning null.
		assertNull(seed.crypt("sixteen bytes!!!"));
		assertNull(seed.decrypt("short"));
	}
}
