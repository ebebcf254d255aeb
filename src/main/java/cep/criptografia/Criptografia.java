/*
 * Wraps a javax.crypto Cipher around one algorithm name and one SecretKeySpec per instance, to
 * encrypt and decrypt byte arrays symmetrically. The static criptografar and descriptografar build
 * a fresh AES instance from the caller's key and run one operation. The instance methods all go
 * through the private criptografia, which creates a key lazily when none is held. A null key at
 * any entry point produces a random key from KeyGenerator, so the caller must read it back with
 * getChave to decrypt later.
 */
package cep.criptografia;

import cep.util.hexa.Hexadecimal;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Criptografia
{
	public static final String ALGORITMO_AES = "AES";	
	
	public static byte[] criptografar(byte[] _chave, byte[] _dados)
	{
		try
		{
			return Criptografia.getInstance(Criptografia.ALGORITMO_AES, _chave).encrypt(_dados);
		}
		catch (Exception e) 
		{
			// Checked crypto exceptions, such as InvalidKeyException for a key length AES rejects,
			// are printed and rethrown unchecked with the original as cause.
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
	}
	
	public static byte[] descriptografar(byte[] _chave, byte[] _dados)
	{
		try
		{
			// Only the same key bytes that were given to criptografar bring back the original
			// data.
			return Criptografia.getInstance(Criptografia.ALGORITMO_AES, _chave).decrypt(_dados);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
	}
	
	public static Criptografia getInstance(String _algoritmo, byte[] _chave) throws NoSuchAlgorithmException
	{
		return new Criptografia(_algoritmo, _chave);
	}
	
	public static Criptografia getInstance(String _algoritmo) throws NoSuchAlgorithmException
	{
		// Passing null makes the constructor generate a random 128-bit key.
		return Criptografia.getInstance(_algoritmo, null);
	}
	
	private String 			algoritmo;
	private SecretKeySpec 	chave;
	
	private Criptografia(String _algoritmo) throws NoSuchAlgorithmException
	{
		this(_algoritmo, null);
	}	
	private Criptografia(String _algoritmo, byte[] _chave) throws NoSuchAlgorithmException
	{
		this.algoritmo = _algoritmo;
	
		// The 128 only takes effect when _chave is null; a key the caller supplies keeps its own
		// length.
		this.init(128, _chave);
	}
	
	public byte[] init(int _bits) throws NoSuchAlgorithmException
	{
		return this.init(_bits, null);
	}
	
	/**
	 * Returns the encoded key so a caller that passed null learns the generated key. When _chave
	 * is given, _bits is ignored and the bytes are used as they are: for example, 32 given bytes
	 * stay a 256-bit key even with _bits 128.
	 */
	public byte[] init(int _bits, byte[] _chave) throws NoSuchAlgorithmException
	{
		if (_chave == null)
		{
		    KeyGenerator kgen = KeyGenerator.getInstance(this.algoritmo);
		    
		    kgen.init(_bits);

		    _chave = kgen.generateKey().getEncoded();
		}
		
		this.chave = new SecretKeySpec(_chave, this.algoritmo);
		
		return this.chave.getEncoded();
	}
	
	 private byte[] criptografia(byte[] _src, int _bits, int _mode) throws NoSuchAlgorithmException,
	 																			NoSuchPaddingException,
	 																			InvalidKeyException,
	 																			IllegalBlockSizeException,
	 																			BadPaddingException
	 {
			// Every constructor sets the key, so it is null only after setAlgoritmo; otherwise the
			// existing key is reused whatever _bits says.
			if (this.chave == null)	this.init(_bits);
		
	    	// The transformation is the bare algorithm name, so mode and padding are the
	    	// provider's defaults, and both directions use the same ones.
	    	Cipher cipher = Cipher.getInstance(this.algoritmo);
	     
	    	cipher.init(_mode, this.chave);
	         
	    	return cipher.doFinal(_src);
	 }
	   
	 public byte[] encrypt(byte[] _src, int _bits) throws NoSuchAlgorithmException,
	 													NoSuchPaddingException,
	 													InvalidKeyException,
	 													IllegalBlockSizeException,
	 													BadPaddingException
	 {
		 return this.criptografia(_src, _bits, Cipher.ENCRYPT_MODE);
	 }
	 
	 public byte[] encrypt(byte[] _src) throws NoSuchAlgorithmException,
												NoSuchPaddingException,
												InvalidKeyException,
												IllegalBlockSizeException,
												BadPaddingException
	 {
		 return this.criptografia(_src, 128, Cipher.ENCRYPT_MODE);
	 }
	 
	 public byte[] decrypt(byte[] _src, int _bits) throws NoSuchAlgorithmException,
			 												NoSuchPaddingException,
			 												InvalidKeyException,
			 												IllegalBlockSizeException,
			 												BadPaddingException
	 {
		 return this.criptografia(_src, _bits, Cipher.DECRYPT_MODE);
	 }
	 
	 public byte[] decrypt(byte[] _src) throws NoSuchAlgorithmException,
												NoSuchPaddingException,
												InvalidKeyException,
												IllegalBlockSizeException,
												BadPaddingException
 {
	 return this.criptografia(_src, 128, Cipher.DECRYPT_MODE);
	 }
	 
	 public String encryptHex(byte[] _src, int _bits) throws NoSuchAlgorithmException,
				 												NoSuchPaddingException,
				 												InvalidKeyException,
				 												IllegalBlockSizeException,
				 												BadPaddingException
	 {
		 return Hexadecimal.valueOf(this.encrypt(_src, _bits));
	 }
	 
	 /**
	  * Takes raw cipher bytes, not hex text; only the decrypted result goes through
	  * Hexadecimal.valueOf.
	  */
	 public String decryptHex(byte[] _src, int _bits) throws NoSuchAlgorithmException,
				 												NoSuchPaddingException,
				 												InvalidKeyException,
				 												IllegalBlockSizeException,
				 												BadPaddingException
	 {
		 return Hexadecimal.valueOf(this.decrypt(_src, _bits));

	 }
	 

	public String getAlgoritmo()
	{
		return algoritmo;
	}

	public void setAlgoritmo(String algoritmo) 
	{
		this.algoritmo = algoritmo;
		
		// Dropping the key forces the next encrypt, decrypt or getChave to generate a new one for
		// the new algorithm.
		this.chave = null;
	}
	
	public byte[] getChave() throws NoSuchAlgorithmException
	{
		if (this.chave == null)	this.init(128);
		
		return this.chave.getEncoded();
	}
}
