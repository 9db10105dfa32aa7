package com.selvavex.es.services.crypt.seed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeedTest {

	@Test
	void cryptAndDecryptRoundTrip() {
		Seed seed = new Seed();
		String cipher = seed.crypt("secret");
		assertEquals(24, cipher.length());
		assertNotEquals("secret", cipher);
		assertEquals("secret", new Seed().decrypt(cipher));

		String text = "a longer text that spans several blocks";
		String longCipher = seed.crypt_l(text);
		assertEquals(24 * 3, longCipher.length());
		assertEquals(text, seed.decrypt_l(longCipher));
	}

	@Test
	void tooLongOrWrongLengthInputGivesNull() {
		Seed seed = new Seed();
		assertNull(seed.crypt("sixteen bytes!!!"));
		assertNull(seed.decrypt("short"));
	}
}
