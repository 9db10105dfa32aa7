/*
 * Encrypts and decrypts short strings with a 16-round Feistel block cipher on 16-byte blocks and
 * carries the ciphertext as Base64 text. The constructor runs keySchedule once on the configured
 * key, which fills 16 pairs of 4-byte round keys. seed_enc and seed_dec then apply seed_round with
 * those keys in forward and reverse order. crypt and decrypt handle one block of at most 15 UTF-8
 * bytes as a 24-character string. crypt_l and decrypt_l split longer text into 15-byte chunks, and
 * each chunk is treated the same way, with no chaining between blocks.
 */
package com.selvavex.es.services.crypt.seed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.ResourceBundle;

public class Seed {

	static final short Def_Round = 16;
	static final boolean BIG_ENDIAN = true;

	/**
	 * The 16-byte key, in hex, from sys.system.seed.key of SelvavexConfig.properties.
	 */
	static final byte abKey[] = HexFormat.of().parseHex(
		ResourceBundle.getBundle("SelvavexConfig").getString("sys.system.seed.key"));
	
	/**
	 * XORed into every block before seed_enc and again after seed_dec, so decryption undoes it
	 * with the same 16 bytes. It is the same value for every block and every call.
	 */
	static final byte abIV[] = {
		(byte) 0xa3,
		(byte) 0x9a,
		(byte) 0xf9,
		(byte) 0x86,
		(byte) 0xa2,
		(byte) 0x82,
		(byte) 0x59,
		(byte) 0xb6,
		(byte) 0xce,
		(byte) 0xdd,
		(byte) 0x8c,
		(byte) 0xf8,
		(byte) 0x92,
		(byte) 0x84,
		(byte) 0x39,
		(byte) 0x5f 
	};

	/**
	 * KC0 through KC15 are used in order, one per round-key pair, as the third or second operand
	 * of addSubMod32. Like A..D, each is read with index 0 as the least significant byte of a
	 * 32-bit word.
	 */
	static final byte KC0[] = { 
		(byte) 0xb9,
		(byte) 0x79,
		(byte) 0x37,
		(byte) 0x9e 
	};
	
	static final byte KC1[] = { 
		(byte) 0x73,
		(byte) 0xf3,
		(byte) 0x6e,
		(byte) 0x3c 
	};
	
	static final byte KC2[] = { 
		(byte) 0xe6,
		(byte) 0xe6,
		(byte) 0xdd,
		(byte) 0x78 
	};
	
	static final byte KC3[] = { 
		(byte) 0xcc,
		(byte) 0xcd,
		(byte) 0xbb,
		(byte) 0xf1 
	};
	
	static final byte KC4[] = { 
		(byte) 0x99,
		(byte) 0x9b,
		(byte) 0x77,
		(byte) 0xe3 
	};
	
	static final byte KC5[] = { 
		(byte) 0x33,
		(byte) 0x37,
		(byte) 0xef,
		(byte) 0xc6 
	};
	
	static final byte KC6[] = { 
		(byte) 0x67,
		(byte) 0x6e,
		(byte) 0xde,
		(byte) 0x8d 
	};
	
	static final byte KC7[] = { 
		(byte) 0xcf,
		(byte) 0xdc,
		(byte) 0xbc,
		(byte) 0x1b 
	};
	
	static final byte KC8[] = { 
		(byte) 0x9e,
		(byte) 0xb9,
		(byte) 0x79,
		(byte) 0x37 
	};
	
	static final byte KC9[] = { 
		(byte) 0x3c,
		(byte) 0x73,
		(byte) 0xf3,
		(byte) 0x6e 
	};
	
	static final byte KC10[] = { 
		(byte) 0x78,
		(byte) 0xe6,
		(byte) 0xe6,
		(byte) 0xdd 
	};
	
	static final byte KC11[] = { 
		(byte) 0xf1,
		(byte) 0xcc,
		(byte) 0xcd,
		(byte) 0xbb 
	};
	
	static final byte KC12[] = { 
		(byte) 0xe3,
		(byte) 0x99,
		(byte) 0x9b,
		(byte) 0x77 
	};
	
	static final byte KC13[] = { 
		(byte) 0xc6,
		(byte) 0x33,
		(byte) 0x37,
		(byte) 0xef 
	};
	
	static final byte KC14[] = { 
		(byte) 0x8d,
		(byte) 0x67,
		(byte) 0x6e,
		(byte) 0xde 
	};
	
	static final byte KC15[] = { 
		(byte) 0x1b,
		(byte) 0xcf,
		(byte) 0xdc,
		(byte) 0xbc 
	};

	/**
	 * Substitution table looked up by g_func and seed_round with an index from 0 to 255. It serves
	 * the bytes at positions 0 and 2 of a word.
	 */
	static final byte S1[] = new byte[256];

	static {
		S1[0] = (byte) 0xA9;
		S1[1] = (byte) 0x85;
		S1[2] = (byte) 0xD6;
		S1[3] = (byte) 0xD3;
		S1[4] = (byte) 0x54;
		S1[5] = 0x1D;
		S1[6] = (byte) 0xAC;
		S1[7] = 0x25;
		S1[8] = 0x5D;
		S1[9] = 0x43;
		S1[10] = 0x18;
		S1[11] = 0x1E;
		S1[12] = 0x51;
		S1[13] = (byte) 0xFC;
		S1[14] = (byte) 0xCA;
		S1[15] = 0x63;
		S1[16] = 0x28;
		S1[17] = 0x44;
		S1[18] = 0x20;
		S1[19] = (byte) 0x9D;
		S1[20] = (byte) 0xE0;
		S1[21] = (byte) 0xE2;
		S1[22] = (byte) 0xC8;
		S1[23] = 0x17;
		S1[24] = (byte) 0xA5;
		S1[25] = (byte) 0x8F;
		S1[26] = 0x03;
		S1[27] = 0x7B;
		S1[28] = (byte) 0xBB;
		S1[29] = 0x13;
		S1[30] = (byte) 0xD2;
		S1[31] = (byte) 0xEE;
		S1[32] = 0x70;
		S1[33] = (byte) 0x8C;
		S1[34] = 0x3F;
		S1[35] = (byte) 0xA8;
		S1[36] = 0x32;
		S1[37] = (byte) 0xDD;
		S1[38] = (byte) 0xF6;
		S1[39] = 0x74;
		S1[40] = (byte) 0xEC;
		S1[41] = (byte) 0x95;
		S1[42] = 0x0B;
		S1[43] = 0x57;
		S1[44] = 0x5C;
		S1[45] = 0x5B;
		S1[46] = (byte) 0xBD;
		S1[47] = 0x01;
		S1[48] = 0x24;
		S1[49] = 0x1C;
		S1[50] = 0x73;
		S1[51] = (byte) 0x98;
		S1[52] = 0x10;
		S1[53] = (byte) 0xCC;
		S1[54] = (byte) 0xF2;
		S1[55] = (byte) 0xD9;
		S1[56] = 0x2C;
		S1[57] = (byte) 0xE7;
		S1[58] = 0x72;
		S1[59] = (byte) 0x83;
		S1[60] = (byte) 0x9B;
		S1[61] = (byte) 0xD1;
		S1[62] = (byte) 0x86;
		S1[63] = (byte) 0xC9;
		S1[64] = 0x60;
		S1[65] = 0x50;
		S1[66] = (byte) 0xA3;
		S1[67] = (byte) 0xEB;
		S1[68] = 0x0D;
		S1[69] = (byte) 0xB6;
		S1[70] = (byte) 0x9E;
		S1[71] = 0x4F;
		S1[72] = (byte) 0xB7;
		S1[73] = 0x5A;
		S1[74] = (byte) 0xC6;
		S1[75] = 0x78;
		S1[76] = (byte) 0xA6;
		S1[77] = 0x12;
		S1[78] = (byte) 0xAF;
		S1[79] = (byte) 0xD5;
		S1[80] = 0x61;
		S1[81] = (byte) 0xC3;
		S1[82] = (byte) 0xB4;
		S1[83] = 0x41;
		S1[84] = 0x52;
		S1[85] = 0x7D;
		S1[86] = (byte) 0x8D;
		S1[87] = 0x08;
		S1[88] = 0x1F;
		S1[89] = (byte) 0x99;
		S1[91] = 0x19;
		S1[92] = 0x04;
		S1[93] = 0x53;
		S1[94] = (byte) 0xF7;
		S1[95] = (byte) 0xE1;
		S1[96] = (byte) 0xFD;
		S1[97] = 0x76;
		S1[98] = 0x2F;
		S1[99] = 0x27;
		S1[100] = (byte) 0xB0;
		S1[101] = (byte) 0x8B;
		S1[102] = 0x0E;
		S1[103] = (byte) 0xAB;
		S1[104] = (byte) 0xA2;
		S1[105] = 0x6E;
		S1[106] = (byte) 0x93;
		S1[107] = 0x4D;
		S1[108] = 0x69;
		S1[109] = 0x7C;
		S1[110] = 0x09;
		S1[111] = 0x0A;
		S1[112] = (byte) 0xBF;
		S1[113] = (byte) 0xEF;
		S1[114] = (byte) 0xF3;
		S1[115] = (byte) 0xC5;
		S1[116] = (byte) 0x87;
		S1[117] = 0x14;
		S1[118] = (byte) 0xFE;
		S1[119] = 0x64;
		S1[120] = (byte) 0xDE;
		S1[121] = 0x2E;
		S1[122] = 0x4B;
		S1[123] = 0x1A;
		S1[124] = 0x06;
		S1[125] = 0x21;
		S1[126] = 0x6B;
		S1[127] = 0x66;
		S1[128] = 0x02;
		S1[129] = (byte) 0xF5;
		S1[130] = (byte) 0x92;
		S1[131] = (byte) 0x8A;
		S1[132] = 0x0C;
		S1[133] = (byte) 0xB3;
		S1[134] = 0x7E;
		S1[135] = (byte) 0xD0;
		S1[136] = 0x7A;
		S1[137] = 0x47;
		S1[138] = (byte) 0x96;
		S1[139] = (byte) 0xE5;
		S1[140] = 0x26;
		S1[141] = (byte) 0x80;
		S1[142] = (byte) 0xAD;
		S1[143] = (byte) 0xDF;
		S1[144] = (byte) 0xA1;
		S1[145] = 0x30;
		S1[146] = 0x37;
		S1[147] = (byte) 0xAE;
		S1[148] = 0x36;
		S1[149] = 0x15;
		S1[150] = 0x22;
		S1[151] = 0x38;
		S1[152] = (byte) 0xF4;
		S1[153] = (byte) 0xA7;
		S1[154] = 0x45;
		S1[155] = 0x4C;
		S1[156] = (byte) 0x81;
		S1[157] = (byte) 0xE9;
		S1[158] = (byte) 0x84;
		S1[159] = (byte) 0x97;
		S1[160] = 0x35;
		S1[161] = (byte) 0xCB;
		S1[162] = (byte) 0xCE;
		S1[163] = 0x3C;
		S1[164] = 0x71;
		S1[165] = 0x11;
		S1[166] = (byte) 0xC7;
		S1[167] = (byte) 0x89;
		S1[168] = 0x75;
		S1[169] = (byte) 0xFB;
		S1[170] = (byte) 0xDA;
		S1[171] = (byte) 0xF8;
		S1[172] = (byte) 0x94;
		S1[173] = 0x59;
		S1[174] = (byte) 0x82;
		S1[175] = (byte) 0xC4;
		S1[176] = (byte) 0xFF;
		S1[177] = 0x49;
		S1[178] = 0x39;
		S1[179] = 0x67;
		S1[180] = (byte) 0xC0;
		S1[181] = (byte) 0xCF;
		S1[182] = (byte) 0xD7;
		S1[183] = (byte) 0xB8;
		S1[184] = 0x0F;
		S1[185] = (byte) 0x8E;
		S1[186] = 0x42;
		S1[187] = 0x23;
		S1[188] = (byte) 0x91;
		S1[189] = 0x6C;
		S1[190] = (byte) 0xDB;
		S1[191] = (byte) 0xA4;
		S1[192] = 0x34;
		S1[193] = (byte) 0xF1;
		S1[194] = 0x48;
		S1[195] = (byte) 0xC2;
		S1[196] = 0x6F;
		S1[197] = 0x3D;
		S1[198] = 0x2D;
		S1[199] = 0x40;
		S1[200] = (byte) 0xBE;
		S1[201] = 0x3E;
		S1[202] = (byte) 0xBC;
		S1[203] = (byte) 0xC1;
		S1[204] = (byte) 0xAA;
		S1[205] = (byte) 0xBA;
		S1[206] = 0x4E;
		S1[207] = 0x55;
		S1[208] = 0x3B;
		S1[209] = (byte) 0xDC;
		S1[210] = 0x68;
		S1[211] = 0x7F;
		S1[212] = (byte) 0x9C;
		S1[213] = (byte) 0xD8;
		S1[214] = 0x4A;
		S1[215] = 0x56;
		S1[216] = 0x77;
		S1[217] = (byte) 0xA0;
		S1[218] = (byte) 0xED;
		S1[219] = 0x46;
		S1[220] = (byte) 0xB5;
		S1[221] = 0x2B;
		S1[222] = 0x65;
		S1[223] = (byte) 0xFA;
		S1[224] = (byte) 0xE3;
		S1[225] = (byte) 0xB9;
		S1[226] = (byte) 0xB1;
		S1[227] = (byte) 0x9F;
		S1[228] = 0x5E;
		S1[229] = (byte) 0xF9;
		S1[230] = (byte) 0xE6;
		S1[231] = (byte) 0xB2;
		S1[232] = 0x31;
		S1[233] = (byte) 0xEA;
		S1[234] = 0x6D;
		S1[235] = 0x5F;
		S1[236] = (byte) 0xE4;
		S1[237] = (byte) 0xF0;
		S1[238] = (byte) 0xCD;
		S1[239] = (byte) 0x88;
		S1[240] = 0x16;
		S1[241] = 0x3A;
		S1[242] = 0x58;
		S1[243] = (byte) 0xD4;
		S1[244] = 0x62;
		S1[245] = 0x29;
		S1[246] = 0x07;
		S1[247] = 0x33;
		S1[248] = (byte) 0xE8;
		S1[249] = 0x1B;
		S1[250] = 0x05;
		S1[251] = 0x79;
		S1[252] = (byte) 0x90;
		S1[253] = 0x6A;
		S1[254] = 0x2A;
		S1[255] = (byte) 0x9A;

	}

	/**
	 * Companion table to S1, used for the bytes at positions 1 and 3 of a word.
	 */
	static final byte S2[] = new byte[256];
	static {
		S2[0] = 0x38;
		S2[1] = (byte) 0xE8;
		S2[2] = 0x2D;
		S2[3] = (byte) 0xA6;
		S2[4] = (byte) 0xCF;
		S2[5] = (byte) 0xDE;
		S2[6] = (byte) 0xB3;
		S2[7] = (byte) 0xB8;
		S2[8] = (byte) 0xAF;
		S2[9] = 0x60;
		S2[10] = 0x55;
		S2[11] = (byte) 0xC7;
		S2[12] = 0x44;
		S2[13] = 0x6F;
		S2[14] = 0x6B;
		S2[15] = 0x5B;
		S2[16] = (byte) 0xC3;
		S2[17] = 0x62;
		S2[18] = 0x33;
		S2[19] = (byte) 0xB5;
		S2[20] = 0x29;
		S2[21] = (byte) 0xA0;
		S2[22] = (byte) 0xE2;
		S2[23] = (byte) 0xA7;
		S2[24] = (byte) 0xD3;
		S2[25] = (byte) 0x91;
		S2[26] = 0x11;
		S2[27] = 0x06;
		S2[28] = 0x1C;
		S2[29] = (byte) 0xBC;
		S2[30] = 0x36;
		S2[31] = 0x4B;
		S2[32] = (byte) 0xEF;
		S2[33] = (byte) 0x88;
		S2[34] = 0x6C;
		S2[35] = (byte) 0xA8;
		S2[36] = 0x17;
		S2[37] = (byte) 0xC4;
		S2[38] = 0x16;
		S2[39] = (byte) 0xF4;
		S2[40] = (byte) 0xC2;
		S2[41] = 0x45;
		S2[42] = (byte) 0xE1;
		S2[43] = (byte) 0xD6;
		S2[44] = 0x3F;
		S2[45] = 0x3D;
		S2[46] = (byte) 0x8E;
		S2[47] = (byte) 0x98;
		S2[48] = 0x28;
		S2[49] = 0x4E;
		S2[50] = (byte) 0xF6;
		S2[51] = 0x3E;
		S2[52] = (byte) 0xA5;
		S2[53] = (byte) 0xF9;
		S2[54] = 0x0D;
		S2[55] = (byte) 0xDF;
		S2[56] = (byte) 0xD8;
		S2[57] = 0x2B;
		S2[58] = 0x66;
		S2[59] = 0x7A;
		S2[60] = 0x27;
		S2[61] = 0x2F;
		S2[62] = (byte) 0xF1;
		S2[63] = 0x72;
		S2[64] = 0x42;
		S2[65] = (byte) 0xD4;
		S2[66] = 0x41;
		S2[67] = (byte) 0xC0;
		S2[68] = 0x73;
		S2[69] = 0x67;
		S2[70] = (byte) 0xAC;
		S2[71] = (byte) 0x8B;
		S2[72] = (byte) 0xF7;
		S2[73] = (byte) 0xAD;
		S2[74] = (byte) 0x80;
		S2[75] = 0x1F;
		S2[76] = (byte) 0xCA;
		S2[77] = 0x2C;
		S2[78] = (byte) 0xAA;
		S2[79] = 0x34;
		S2[80] = (byte) 0xD2;
		S2[81] = 0x0B;
		S2[82] = (byte) 0xEE;
		S2[83] = (byte) 0xE9;
		S2[84] = 0x5D;
		S2[85] = (byte) 0x94;
		S2[86] = 0x18;
		S2[87] = (byte) 0xF8;
		S2[88] = 0x57;
		S2[89] = (byte) 0xAE;
		S2[90] = 0x08;
		S2[91] = (byte) 0xC5;
		S2[92] = 0x13;
		S2[93] = (byte) 0xCD;
		S2[94] = (byte) 0x86;
		S2[95] = (byte) 0xB9;
		S2[96] = (byte) 0xFF;
		S2[97] = 0x7D;
		S2[98] = (byte) 0xC1;
		S2[99] = 0x31;
		S2[100] = (byte) 0xF5;
		S2[101] = (byte) 0x8A;
		S2[102] = 0x6A;
		S2[103] = (byte) 0xB1;
		S2[104] = (byte) 0xD1;
		S2[105] = 0x20;
		S2[106] = (byte) 0xD7;
		S2[107] = 0x02;
		S2[108] = 0x22;
		S2[109] = 0x04;
		S2[110] = 0x68;
		S2[111] = 0x71;
		S2[112] = 0x07;
		S2[113] = (byte) 0xDB;
		S2[114] = (byte) 0x9D;
		S2[115] = (byte) 0x99;
		S2[116] = 0x61;
		S2[117] = (byte) 0xBE;
		S2[118] = (byte) 0xE6;
		S2[119] = 0x59;
		S2[120] = (byte) 0xDD;
		S2[121] = 0x51;
		S2[122] = (byte) 0x90;
		S2[123] = (byte) 0xDC;
		S2[124] = (byte) 0x9A;
		S2[125] = (byte) 0xA3;
		S2[126] = (byte) 0xAB;
		S2[127] = (byte) 0xD0;
		S2[128] = (byte) 0x81;
		S2[129] = 0x0F;
		S2[130] = 0x47;
		S2[131] = 0x1A;
		S2[132] = (byte) 0xE3;
		S2[133] = (byte) 0xEC;
		S2[134] = (byte) 0x8D;
		S2[135] = (byte) 0xBF;
		S2[136] = (byte) 0x96;
		S2[137] = 0x7B;
		S2[138] = 0x5C;
		S2[139] = (byte) 0xA2;
		S2[140] = (byte) 0xA1;
		S2[141] = 0x63;
		S2[142] = 0x23;
		S2[143] = 0x4D;
		S2[144] = (byte) 0xC8;
		S2[145] = (byte) 0x9E;
		S2[146] = (byte) 0x9C;
		S2[147] = 0x3A;
		S2[148] = 0x0C;
		S2[149] = 0x2E;
		S2[150] = (byte) 0xBA;
		S2[151] = 0x6E;
		S2[152] = (byte) 0x9F;
		S2[153] = 0x5A;
		S2[154] = (byte) 0xF2;
		S2[155] = (byte) 0x92;
		S2[156] = (byte) 0xF3;
		S2[157] = 0x49;
		S2[158] = 0x78;
		S2[159] = (byte) 0xCC;
		S2[160] = 0x15;
		S2[161] = (byte) 0xFB;
		S2[162] = 0x70;
		S2[163] = 0x75;
		S2[164] = 0x7F;
		S2[165] = 0x35;
		S2[166] = 0x10;
		S2[167] = 0x03;
		S2[168] = 0x64;
		S2[169] = 0x6D;
		S2[170] = (byte) 0xC6;
		S2[171] = 0x74;
		S2[172] = (byte) 0xD5;
		S2[173] = (byte) 0xB4;
		S2[174] = (byte) 0xEA;
		S2[175] = 0x09;
		S2[176] = 0x76;
		S2[177] = 0x19;
		S2[178] = (byte) 0xFE;
		S2[179] = 0x40;
		S2[180] = 0x12;
		S2[181] = (byte) 0xE0;
		S2[182] = (byte) 0xBD;
		S2[183] = 0x05;
		S2[184] = (byte) 0xFA;
		S2[185] = 0x01;
		S2[186] = (byte) 0xF0;
		S2[187] = 0x2A;
		S2[188] = 0x5E;
		S2[189] = (byte) 0xA9;
		S2[190] = 0x56;
		S2[191] = 0x43;
		S2[192] = (byte) 0x85;
		S2[193] = 0x14;
		S2[194] = (byte) 0x89;
		S2[195] = (byte) 0x9B;
		S2[196] = (byte) 0xB0;
		S2[197] = (byte) 0xE5;
		S2[198] = 0x48;
		S2[199] = 0x79;
		S2[200] = (byte) 0x97;
		S2[201] = (byte) 0xFC;
		S2[202] = 0x1E;
		S2[203] = (byte) 0x82;
		S2[204] = 0x21;
		S2[205] = (byte) 0x8C;
		S2[206] = 0x1B;
		S2[207] = 0x5F;
		S2[208] = 0x77;
		S2[209] = 0x54;
		S2[210] = (byte) 0xB2;
		S2[211] = 0x1D;
		S2[212] = 0x25;
		S2[213] = 0x4F;
		S2[215] = 0x46;
		S2[216] = (byte) 0xED;
		S2[217] = 0x58;
		S2[218] = 0x52;
		S2[219] = (byte) 0xEB;
		S2[220] = 0x7E;
		S2[221] = (byte) 0xDA;
		S2[222] = (byte) 0xC9;
		S2[223] = (byte) 0xFD;
		S2[224] = 0x30;
		S2[225] = (byte) 0x95;
		S2[226] = 0x65;
		S2[227] = 0x3C;
		S2[228] = (byte) 0xB6;
		S2[229] = (byte) 0xE4;
		S2[230] = (byte) 0xBB;
		S2[231] = 0x7C;
		S2[232] = 0x0E;
		S2[233] = 0x50;
		S2[234] = 0x39;
		S2[235] = 0x26;
		S2[236] = 0x32;
		S2[237] = (byte) 0x84;
		S2[238] = 0x69;
		S2[239] = (byte) 0x93;
		S2[240] = 0x37;
		S2[241] = (byte) 0xE7;
		S2[242] = 0x24;
		S2[243] = (byte) 0xA4;
		S2[244] = (byte) 0xCB;
		S2[245] = 0x53;
		S2[246] = 0x0A;
		S2[247] = (byte) 0x87;
		S2[248] = (byte) 0xD9;
		S2[249] = 0x4C;
		S2[250] = (byte) 0x83;
		S2[251] = (byte) 0x8F;
		S2[252] = (byte) 0xCE;
		S2[253] = 0x3B;
		S2[254] = 0x4A;
		S2[255] = (byte) 0xB7;

	}

	/**
	 * Key-schedule state: four 32-bit words, each stored least significant byte first. key_update0
	 * and key_update1 rotate these words in place, so each round key depends on every update
	 * before it.
	 */
	private byte A[];
	private byte B[];
	private byte C[];
	private byte D[];
	/**
	 * The field initializers allocate these 4-byte arrays before the constructor body runs, so
	 * keySchedule can write into them. After that they are only read, by seed_enc and seed_dec.
	 */
	private byte roundKey0_0[] = new byte[4];
	private byte roundKey0_1[] = new byte[4];
	private byte roundKey1_0[] = new byte[4];
	private byte roundKey1_1[] = new byte[4];
	private byte roundKey2_0[] = new byte[4];
	private byte roundKey2_1[] = new byte[4];
	private byte roundKey3_0[] = new byte[4];
	private byte roundKey3_1[] = new byte[4];
	private byte roundKey4_0[] = new byte[4];
	private byte roundKey4_1[] = new byte[4];
	private byte roundKey5_0[] = new byte[4];
	private byte roundKey5_1[] = new byte[4];
	private byte roundKey6_0[] = new byte[4];
	private byte roundKey6_1[] = new byte[4];
	private byte roundKey7_0[] = new byte[4];
	private byte roundKey7_1[] = new byte[4];
	private byte roundKey8_0[] = new byte[4];
	private byte roundKey8_1[] = new byte[4];
	private byte roundKey9_0[] = new byte[4];
	private byte roundKey9_1[] = new byte[4];
	private byte roundKey10_0[] = new byte[4];
	private byte roundKey10_1[] = new byte[4];
	private byte roundKey11_0[] = new byte[4];
	private byte roundKey11_1[] = new byte[4];
	private byte roundKey12_0[] = new byte[4];
	private byte roundKey12_1[] = new byte[4];
	private byte roundKey13_0[] = new byte[4];
	private byte roundKey13_1[] = new byte[4];
	private byte roundKey14_0[] = new byte[4];
	private byte roundKey14_1[] = new byte[4];
	private byte roundKey15_0[] = new byte[4];
	private byte roundKey15_1[] = new byte[4];

	/**
	 * Derives all 32 round-key words from a key of at least 16 bytes; only the first 16 are read.
	 * A shorter key throws ArrayIndexOutOfBoundsException here.
	 */
	private void keySchedule(byte m_key[]) {
		
		byte T0[] = new byte[4];
		byte T1[] = new byte[4];
		short j = 0;
		A = new byte[4];
		B = new byte[4];
		C = new byte[4];
		D = new byte[4];
		// Each 4-byte group is loaded reversed, so key byte 0 lands in A[3]. This makes index 0
		// the low byte that addSubMod32 adds first.
		for (short i = 3; i >= 0; i--) {
			A[i] = m_key[j++];
		}
		for (short i = 3; i >= 0; i--) {
			B[i] = m_key[j++];
		}
		for (short i = 3; i >= 0; i--) {
			C[i] = m_key[j++];
		}
		for (short i = 3; i >= 0; i--) {
			D[i] = m_key[j++];
		}
		// Round key 0 is G(A + C - KC0) and G(B + KC0 - D), where addSubMod32(a, b, c, d) stores a
		// + b - c mod 2^32 in d.
		addSubMod32(A, C, KC0, T0);
		addSubMod32(B, KC0, D, T1);
		g_func(T0, roundKey0_0);
		g_func(T1, roundKey0_1);
		// The updates alternate between rotating A||B and rotating C||D. The steps are cumulative,
		// so reordering or skipping one changes every later key and breaks compatibility with
		// existing ciphertext.
		key_update0(roundKey1_0, roundKey1_1, KC1);
		key_update1(roundKey2_0, roundKey2_1, KC2);
		key_update0(roundKey3_0, roundKey3_1, KC3);
		key_update1(roundKey4_0, roundKey4_1, KC4);
		key_update0(roundKey5_0, roundKey5_1, KC5);
		key_update1(roundKey6_0, roundKey6_1, KC6);
		key_update0(roundKey7_0, roundKey7_1, KC7);
		key_update1(roundKey8_0, roundKey8_1, KC8);
		key_update0(roundKey9_0, roundKey9_1, KC9);
		key_update1(roundKey10_0, roundKey10_1, KC10);
		key_update0(roundKey11_0, roundKey11_1, KC11);
		key_update1(roundKey12_0, roundKey12_1, KC12);
		key_update0(roundKey13_0, roundKey13_1, KC13);
		key_update1(roundKey14_0, roundKey14_1, KC14);
		key_update0(roundKey15_0, roundKey15_1, KC15);
	}

	/**
	 * Rotates the 64-bit value A||B (A high) right by 8 bits: each byte moves one index down, B[0]
	 * enters A[3], and the old A[0] enters B[3]. It then computes one round-key pair the same way
	 * as round 0.
	 */
	private void key_update0(byte roundKey0[], byte roundKey1[], byte KC[]) {
		
		byte T0[] = new byte[4];
		byte T1[] = new byte[4];
		byte tmpRnd = A[0];

		A[0] = A[1];
		A[1] = A[2];
		A[2] = A[3];
		A[3] = B[0];
		B[0] = B[1];
		B[1] = B[2];
		B[2] = B[3];
		B[3] = tmpRnd;
		addSubMod32(A, C, KC, T0);
		addSubMod32(B, KC, D, T1);
		g_func(T0, roundKey0);
		g_func(T1, roundKey1);
	}

	/**
	 * Rotates the 64-bit value C||D (C high) left by 8 bits: each byte moves one index up, C[3]
	 * enters D[0], and the old D[3] enters C[0]. It then derives a round-key pair from the updated
	 * words.
	 */
	private void key_update1(byte roundKey0[], byte roundKey1[], byte KC[]) {
		
		byte T0[] = new byte[4];
		byte T1[] = new byte[4];
		byte tmpRnd = D[3];

		D[3] = D[2];
		D[2] = D[1];
		D[1] = D[0];
		D[0] = C[3];
		C[3] = C[2];
		C[2] = C[1];
		C[1] = C[0];
		C[0] = tmpRnd;
		addSubMod32(A, C, KC, T0);
		addSubMod32(B, KC, D, T1);
		g_func(T0, roundKey0);
		g_func(T1, roundKey1);
	}

	/**
	 * One Feistel round that XORs a function of R0, R1 and the round keys into L0 and L1 in place;
	 * R0 and R1 are left unchanged. The function is: T0 = R0^K0, T1 = (R1^K1)^T0, then alternately
	 * apply G and add mod 2^32 three times. Because of this, running the same round again with the
	 * same keys restores L.
	 */
	private void seed_round(byte L0[], byte L1[], byte R0[], byte R1[], byte roundKey0[], byte roundKey1[]) {
		
		short T0[] = new short[4];
		short T1[] = new short[4];
		short Y[] = new short[4];

		for (short i = 0; i < 4; i++) {
			T0[i] = byte2short((byte) (R0[i] ^ roundKey0[i]));
		}
		for (short i = 0; i < 4; i++) {
			T1[i] = byte2short((byte) (R1[i] ^ roundKey1[i]));
		}
		for (short i = 0; i < 4; i++) {
			T1[i] = (short) (T1[i] ^ T0[i]);
		}
		// S1 and S2 hold signed bytes, so Y may be sign-extended. The masks below are at most
		// 0xff, which clears those upper bits and keeps each T value in 0..255 for the next table
		// lookup.
		Y[0] = S1[T1[0]];
		Y[1] = S2[T1[1]];
		Y[2] = S1[T1[2]];
		Y[3] = S2[T1[3]];

		T1[3] = (short) ((Y[0] & 0x3f) ^ (Y[1] & 0xfc) ^ (Y[2] & 0xf3) ^ (Y[3] & 0xcf));
		T1[2] = (short) ((Y[0] & 0xcf) ^ (Y[1] & 0x3f) ^ (Y[2] & 0xfc) ^ (Y[3] & 0xf3));
		T1[1] = (short) ((Y[0] & 0xf3) ^ (Y[1] & 0xcf) ^ (Y[2] & 0x3f) ^ (Y[3] & 0xfc));
		T1[0] = (short) ((Y[0] & 0xfc) ^ (Y[1] & 0xf3) ^ (Y[2] & 0xcf) ^ (Y[3] & 0x3f));

		// Byte-wise addition mod 2^32 from index 0 upward. Bit 8 of each sum carries into the next
		// byte, and the carry out of byte 3 is dropped. Example: 0xff + 0x01 leaves 0x00 with
		// carry 1.
		byte carry = 0;
		for (short i = 0; i < 4; i++) {
			T0[i] = (short) ((T0[i] & 0xff) + (T1[i] & 0xff) + carry);
			carry = (byte) ((T0[i] >> 8) & 0x01);
			T0[i] = (short) (T0[i] & 0xff);
		}
		Y[0] = S1[T0[0]];
		Y[1] = S2[T0[1]];
		Y[2] = S1[T0[2]];
		Y[3] = S2[T0[3]];

		T0[3] = (short) ((Y[0] & 0x3f) ^ (Y[1] & 0xfc) ^ (Y[2] & 0xf3) ^ (Y[3] & 0xcf));
		T0[2] = (short) ((Y[0] & 0xcf) ^ (Y[1] & 0x3f) ^ (Y[2] & 0xfc) ^ (Y[3] & 0xf3));
		T0[1] = (short) ((Y[0] & 0xf3) ^ (Y[1] & 0xcf) ^ (Y[2] & 0x3f) ^ (Y[3] & 0xfc));
		T0[0] = (short) ((Y[0] & 0xfc) ^ (Y[1] & 0xf3) ^ (Y[2] & 0xcf) ^ (Y[3] & 0x3f));

		carry = 0;
		for (short i = 0; i < 4; i++) {
			T1[i] = (short) ((T1[i] & 0xff) + (T0[i] & 0xff) + carry);
			carry = (byte) ((T1[i] >> 8) & 0x01);
			T1[i] = (short) (T1[i] & 0xff);
		}

		Y[0] = S1[T1[0]];
		Y[1] = S2[T1[1]];
		Y[2] = S1[T1[2]];
		Y[3] = S2[T1[3]];

		T1[3] = (short) ((Y[0] & 0x3f) ^ (Y[1] & 0xfc) ^ (Y[2] & 0xf3) ^ (Y[3] & 0xcf));
		T1[2] = (short) ((Y[0] & 0xcf) ^ (Y[1] & 0x3f) ^ (Y[2] & 0xfc) ^ (Y[3] & 0xf3));
		T1[1] = (short) ((Y[0] & 0xf3) ^ (Y[1] & 0xcf) ^ (Y[2] & 0x3f) ^ (Y[3] & 0xfc));
		T1[0] = (short) ((Y[0] & 0xfc) ^ (Y[1] & 0xf3) ^ (Y[2] & 0xcf) ^ (Y[3] & 0x3f));

		carry = 0;
		for (short i = 0; i < 4; i++) {
			T0[i] = (short) ((T0[i] & 0xff) + (T1[i] & 0xff) + carry);
			carry = (byte) ((T0[i] >> 8) & 0x01);
			T0[i] = (short) (T0[i] & 0xff);
		}

		// Only the left-hand arguments change. The caller chooses which half is updated through
		// the order of its arguments.
		for (short i = 0; i < 4; i++) {
			L0[i] = (byte) (L0[i] ^ (byte) T0[i]);
		}
		for (short i = 0; i < 4; i++) {
			L1[i] = (byte) (L1[i] ^ (byte) T1[i]);
		}
	}

	/**
	 * Encrypts the first 16 bytes of m_input in place, using the round keys keySchedule has
	 * already filled. Words are read reversed, like the key, and written back the same way.
	 */
	private void seed_enc(byte m_input[]) {
		
		byte L0[] = new byte[4];
		byte L1[] = new byte[4];
		byte R0[] = new byte[4];
		byte R1[] = new byte[4];
		short j = 0;
		for (short i = 3; i >= 0; i--) {
			L0[i] = m_input[j++];
		}
		for (short i = 3; i >= 0; i--) {
			L1[i] = m_input[j++];
		}
		for (short i = 3; i >= 0; i--) {
			R0[i] = m_input[j++];
		}
		for (short i = 3; i >= 0; i--) {
			R1[i] = m_input[j++];
		}

		// ROUND
		seed_round(L0, L1, R0, R1, roundKey0_0, roundKey0_1);
		// Swapping the argument pairs on alternate rounds takes the place of an explicit half
		// swap. Even rounds update L from R, and odd rounds update R from L.
		seed_round(R0, R1, L0, L1, roundKey1_0, roundKey1_1);
		seed_round(L0, L1, R0, R1, roundKey2_0, roundKey2_1);
		seed_round(R0, R1, L0, L1, roundKey3_0, roundKey3_1);
		seed_round(L0, L1, R0, R1, roundKey4_0, roundKey4_1);
		seed_round(R0, R1, L0, L1, roundKey5_0, roundKey5_1);
		seed_round(L0, L1, R0, R1, roundKey6_0, roundKey6_1);
		seed_round(R0, R1, L0, L1, roundKey7_0, roundKey7_1);
		seed_round(L0, L1, R0, R1, roundKey8_0, roundKey8_1);
		seed_round(R0, R1, L0, L1, roundKey9_0, roundKey9_1);
		seed_round(L0, L1, R0, R1, roundKey10_0, roundKey10_1);
		seed_round(R0, R1, L0, L1, roundKey11_0, roundKey11_1);
		seed_round(L0, L1, R0, R1, roundKey12_0, roundKey12_1);
		seed_round(R0, R1, L0, L1, roundKey13_0, roundKey13_1);
		seed_round(L0, L1, R0, R1, roundKey14_0, roundKey14_1);
		seed_round(R0, R1, L0, L1, roundKey15_0, roundKey15_1);

		// Writing R before L hands seed_dec the halves in the order in which its first round,
		// using key 15, undoes the last round here.
		j = 0;
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = R0[i];
		}
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = R1[i];
		}
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = L0[i];
		}
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = L1[i];
		}
	}

	/**
	 * Same structure as seed_enc, but with the round keys in reverse order from 15 to 0. It
	 * therefore inverts seed_enc on the same 16 bytes.
	 */
	private void seed_dec(byte m_input[]) {
		
		byte L0[] = new byte[4];
		byte L1[] = new byte[4];
		byte R0[] = new byte[4];
		byte R1[] = new byte[4];
		short j = 0;
		for (short i = 3; i >= 0; i--) {
			L0[i] = m_input[j++];
		}
		for (short i = 3; i >= 0; i--) {
			L1[i] = m_input[j++];
		}
		for (short i = 3; i >= 0; i--) {
			R0[i] = m_input[j++];
		}
		for (short i = 3; i >= 0; i--) {
			R1[i] = m_input[j++];
		}

		// ROUND
		seed_round(L0, L1, R0, R1, roundKey15_0, roundKey15_1);
		seed_round(R0, R1, L0, L1, roundKey14_0, roundKey14_1);
		seed_round(L0, L1, R0, R1, roundKey13_0, roundKey13_1);
		seed_round(R0, R1, L0, L1, roundKey12_0, roundKey12_1);
		seed_round(L0, L1, R0, R1, roundKey11_0, roundKey11_1);
		seed_round(R0, R1, L0, L1, roundKey10_0, roundKey10_1);
		seed_round(L0, L1, R0, R1, roundKey9_0, roundKey9_1);
		seed_round(R0, R1, L0, L1, roundKey8_0, roundKey8_1);
		seed_round(L0, L1, R0, R1, roundKey7_0, roundKey7_1);
		seed_round(R0, R1, L0, L1, roundKey6_0, roundKey6_1);
		seed_round(L0, L1, R0, R1, roundKey5_0, roundKey5_1);
		seed_round(R0, R1, L0, L1, roundKey4_0, roundKey4_1);
		seed_round(L0, L1, R0, R1, roundKey3_0, roundKey3_1);
		seed_round(R0, R1, L0, L1, roundKey2_0, roundKey2_1);
		seed_round(L0, L1, R0, R1, roundKey1_0, roundKey1_1);
		seed_round(R0, R1, L0, L1, roundKey0_0, roundKey0_1);

		j = 0;
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = R0[i];
		}
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = R1[i];
		}
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = L0[i];
		}
		for (short i = 3; i >= 0; i--) {
			m_input[j++] = L1[i];
		}
	}

	/**
	 * Writes into Z the G function of the 32-bit word X. Bytes 0 and 2 go through S1 and bytes 1
	 * and 3 through S2. Each output byte is the XOR of all four lookups, each with a different
	 * 2-bit field cleared; the field shifts by one position from Z[3] down to Z[0].
	 */
	private void g_func(byte X[], byte Z[]) {
		
		short Y[] = new short[4];
		for (short i = 0; i < 4; i++) {
			// Converts signed bytes to 0..255 so they are valid table indexes. For example, (byte)
			// 0x9a, which is -102, becomes 154.
			Y[i] = (X[i] >= 0) ? (short) X[i] : (short) (X[i] + 256);
		}
		Z[3] = (byte) ((S1[Y[0]] & 0x3f) ^ (S2[Y[1]] & 0xfc) ^ (S1[Y[2]] & 0xf3) ^ (S2[Y[3]] & 0xcf));
		Z[2] = (byte) ((S1[Y[0]] & 0xcf) ^ (S2[Y[1]] & 0x3f) ^ (S1[Y[2]] & 0xfc) ^ (S2[Y[3]] & 0xf3));
		Z[1] = (byte) ((S1[Y[0]] & 0xf3) ^ (S2[Y[1]] & 0xcf) ^ (S1[Y[2]] & 0x3f) ^ (S2[Y[3]] & 0xfc));
		Z[0] = (byte) ((S1[Y[0]] & 0xfc) ^ (S2[Y[1]] & 0xf3) ^ (S1[Y[2]] & 0xcf) ^ (S2[Y[3]] & 0x3f));
	}

	/**
	 * Gives the unsigned value of a byte; -1 becomes 255.
	 */
	private short byte2short(byte m_in) {
		return (m_in >= 0) ? (short) m_in : (short) (m_in + 256);
	}

	/**
	 * Stores a + b - c mod 2^32 in d, working nibble by nibble with index 0 as the low byte. It
	 * first adds a and b, then forms -c as ~c + 1, then adds the two. Example: a=1, b=2, c=5 gives
	 * d[0]=0xfe and d[1..3]=0xff, which is -2.
	 */
	private void addSubMod32(byte a[], byte b[], byte c[], byte d[]) {
		
		byte nc[] = new byte[4];
		byte di0, di1;
		byte carry = 0;
		for (short i = 0; i < 4; i++) {
			di0 = (byte) ((a[i] & 0x0f) + (b[i] & 0x0f) + carry);
			di1 = (byte) (((a[i] & 0xf0) >> 4) + ((b[i] & 0xf0) >> 4) + (di0 >> 4));
			carry = (byte) ((di1 & 0x10) >> 4);
			d[i] = (byte) (((di1 << 4) & 0xf0) | (di0 & 0x0f));
		}
		// The two's-complement negation is built in nc so that the caller's c array, often a KC
		// constant, is not modified.
		for (short i = 0; i < 4; i++) {
			nc[i] = (byte) ((~c[i]) & 0xff);
		}
		carry = 1;
		for (short i = 0; i < 4; i++) {
			di0 = (byte) ((nc[i] & 0x0f) + carry);
			di1 = (byte) (((nc[i] & 0xf0) >> 4) + ((di0 & 0xf0) >> 4));
			carry = (byte) ((di1 & 0x10) >> 4);
			nc[i] = (byte) (((di1 << 4) & 0xf0) | (di0 & 0x0f));
			// Once the +1 stops carrying, the higher bytes already hold ~c and need no change. For
			// c=0, every byte carries and nc ends up as 0.
			if (carry == 0) break;
		}

		carry = 0;
		for (short i = 0; i < 4; i++) {
			di0 = (byte) ((d[i] & 0x0f) + (nc[i] & 0x0f) + carry);
			di1 = (byte) (((d[i] & 0xf0) >> 4) + ((nc[i] & 0xf0) >> 4) + (di0 >> 4));
			// di1 is at most 31, so this is bit 4. The carry out of the top byte is discarded,
			// which gives the mod 2^32 result.
			carry = (byte) ((di1 & 0xf0) >> 4);
			d[i] = (byte) ((((di1 << 4) & 0xf0) | (di0 & 0x0f)) & 0xff);
		}
	}


	/**
	 * Uses the MIME decoder, which skips line separators and other characters outside the Base64
	 * alphabet instead of rejecting them.
	 */
	private byte[] base64Decode(String str) throws Exception {
		if (str == null) return null;
		return Base64.getMimeDecoder().decode(str);
	}

	private String base64Encode(byte[] data) throws Exception {
		if (data == null) return null;
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Encrypts a string whose UTF-8 form is at most 15 bytes into one 24-character Base64 block.
	 * Input must be non-null.
	 */
	public String crypt(String input) {
		
		byte[] abTestData = new byte[16];
		String output = "";
		byte[] abTempData = input.getBytes(StandardCharsets.UTF_8);

		// Fifteen is the limit so that at least one padding byte always remains. Six three-byte
		// characters, for example, make 18 bytes and return null.
		if (abTempData.length > 15) return null;

		System.arraycopy(abTempData, 0, abTestData, 0, abTempData.length);
		// Each free byte is set to the pad count. For "abc", bytes 3..15 become 13; for an empty
		// string, all 16 bytes become 16.
		int nPad = 16 - abTempData.length;
		for (int i = abTempData.length; i < 16; i++) {
			abTestData[i] = (byte) nPad;
		}

		// The IV is XORed into the plaintext before encryption, and decrypt removes it after
		// seed_dec.
		for (int i = 0; i < 16; i++) {
			abTestData[i] ^= abIV[i];
		}

		seed_enc(abTestData);
		// If encoding throws, the trace is printed and the empty string is returned. A 16-byte
		// block always encodes to 24 characters ending in "==".
		try {
			output = new String(base64Encode(abTestData));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Reverses crypt. It returns null if the input is not exactly 24 characters, if decoding
	 * fails, or if the pad byte is outside 0..16. Input must be non-null.
	 */
	public String decrypt(String input) {
		
		byte[] abTestData = new byte[16];
		String output = "";

		// Only the character count is checked. seed_dec uses the first 16 decoded bytes, and a
		// decoded array shorter than that throws ArrayIndexOutOfBoundsException.
		if (input.length() != 24) return null;
		try {
			abTestData = base64Decode(input);
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
		// seed_dec is applied first and the IV XOR second, the reverse of crypt's order.
		seed_dec(abTestData);
		for (int i = 0; i < 16; i++) {
			abTestData[i] ^= abIV[i];
		}
		// The last byte is read as a signed value, so bytes of 0x80 and above are negative and are
		// rejected. A value of 13 keeps the first 3 bytes.
		int nPad = abTestData[15];
		if (nPad <= 16 && nPad >= 0) {
			output = new String(abTestData, 0, 16 - nPad, StandardCharsets.UTF_8);
		} else {
			return null;
		}

		return output;
	}

	/**
	 * Encrypts text of any UTF-8 length as a sequence of independent 24-character blocks, each
	 * covering up to 15 bytes. An empty input yields "", and input of 1 to 15 bytes gives the same
	 * result as crypt.
	 */
	public String crypt_l(String input) {
		
		byte[] abInput = input.getBytes(StandardCharsets.UTF_8);
		// This is the number of 15-byte chunks, rounded up. For 31 bytes, round = 2 + 1 = 3: the
		// chunks are bytes 0..14, 15..29 and 30, and the last one gets 15 pad bytes.
		int round = (abInput.length / 15) + ((abInput.length % 15 > 0) ? 1 : 0);
		byte[] abTestData = new byte[16];
		String output = "";
		for (int k = 0; k < round; k++) {
			byte[] abTempData;
			if (k + 1 != round) {
				abTempData = Arrays.copyOfRange(abInput, k * 15, (k + 1) * 15);
			} else {
				abTempData = Arrays.copyOfRange(abInput, k * 15, abInput.length);
			}

			// abTestData is reused from one chunk to the next, but the copy plus the padding
			// overwrite all 16 bytes, so nothing carries over between blocks. A chunk may split a
			// multi-byte UTF-8 character; decrypt_l joins the bytes before decoding them.
			System.arraycopy(abTempData, 0, abTestData, 0, abTempData.length);
			int nPad = 16 - abTempData.length;
			for (int i = abTempData.length; i < 16; i++) {
				abTestData[i] = (byte) nPad;
			}

			for (int i = 0; i < 16; i++) {
				abTestData[i] ^= abIV[i];
			}

			seed_enc(abTestData);
			try {
				output += new String(base64Encode(abTestData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * Reverses crypt_l by decrypting each 24-character piece and concatenating the unpadded bytes
	 * before UTF-8 decoding. If any piece fails, it returns null and drops the pieces already
	 * decoded.
	 */
	public String decrypt_l(String input) {
		
		// Both operands are ints, so this is the whole number of 24-character pieces. A
		// 72-character input gives 3.
		int round = (int) Math.ceil(input.length() / 24);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		for (int k = 0; k < round; k++) {
			byte[] abTestData = new byte[16];
			try {
				abTestData = base64Decode(input.substring(k * 24, (k + 1) * 24));
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
			seed_dec(abTestData);
			for (int i = 0; i < 16; i++) {
				abTestData[i] ^= abIV[i];
			}
			int nPad = abTestData[15];
			if (nPad <= 16 && nPad >= 0) {
				// Keeps 16 - nPad bytes; crypt_l always writes a pad of at least 1, so each block
				// contributes at most 15 bytes.
				output.write(abTestData, 0, 16 - nPad);
			} else {
				return null;
			}
		}

		// Decoding happens only once all blocks are joined, so a character split across two blocks
		// is rebuilt correctly.
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Every instance derives its round keys from the same static key, so crypt and decrypt work
	 * across instances.
	 */
	public Seed() {
		keySchedule(abKey);
	}
}
