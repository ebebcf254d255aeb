/*
 * Checks the static AES helpers and a Criptografia instance. Data encrypted with one key must come
 * back unchanged with that key. A generated key must be 16 bytes, and the instance's hex output
 * must equal the hex of the static cipher under that key. Keys that don't fit must fail with
 * IllegalArgumentException.
 */
package cep.criptografia;

import static org.junit.Assert.*;

import cep.util.hexa.Hexadecimal;

import org.junit.Test;

public class CriptografiaTest {
    private static final byte[] DADOS = "dados de teste".getBytes();

    @Test
    public void aesIdaEVoltaComChaveDe16Bytes() {
        byte[] chave = "0123456789abcdef".getBytes();
        byte[] cifrado = Criptografia.criptografar(chave, DADOS);
        // The 14 bytes of "dados de teste" come out as one 16-byte block, so the output is padded
        // up to the block size.
        assertEquals(16, cifrado.length);
        assertFalse(new String(cifrado).contains("dados"));
        assertArrayEquals(DADOS, Criptografia.descriptografar(chave, cifrado));
    }

    @Test
    public void chaveGeradaCifraEmHexadecimal() throws Exception {
        Criptografia aes = Criptografia.getInstance(Criptografia.ALGORITMO_AES);
        byte[] chave = aes.getChave();
        assertEquals(16, chave.length);
        // encryptHex with 128 must give the same text as hex-encoding criptografar's output under
        // getChave, so both paths use the same key and produce the same bytes.
        assertEquals(Hexadecimal.valueOf(Criptografia.criptografar(chave, DADOS)), aes.encryptHex(DADOS, 128));
        assertArrayEquals(DADOS, aes.decrypt(aes.encrypt(DADOS)));
    }

    @Test
    public void chaveQueNaoServeFalha() {
        byte[] cifrado = Criptografia.criptografar("0123456789abcdef".getBytes(), DADOS);
        try {
            // A 5-byte key is refused on encryption too, not only on decryption.
            Criptografia.criptografar("curta".getBytes(), DADOS);
            fail();
        } catch (IllegalArgumentException e) {
        }
        // a key of the wrong size, or another key of the right size
        for (String chave : new String[] {"curta", "fedcba9876543210"}) {
            try {
                // Both cases must throw IllegalArgumentException rather than return some other
                // bytes.
                Criptografia.descriptografar(chave.getBytes(), cifrado);
                fail();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
