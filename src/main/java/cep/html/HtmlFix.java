/*
 * Converts accented characters into HTML entities and writes the result back over the same file,
 * either for one file or for each plain file directly inside a directory. Each file is decoded
 * with a detected charset, passed through Acentuacao.replaceAll and re-encoded with that same
 * charset.
 */
package cep.html;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HtmlFix 
{
	public static void fix(String _file) throws Exception
	{
		File f = new File(_file);
		
		if (f.isDirectory())
		{
			File[] list = f.listFiles();
			
			// Only one level is processed; subdirectories are skipped rather than descended into.
			for (int cont = 0; cont < list.length; cont++)
			{
				if (!list[cont].isDirectory())
				{
					HtmlFix.fixArquivo(list[cont]);
				}
			}
		}
		else
		{
			HtmlFix.fixArquivo(f);
		}
	}

	private static void fixArquivo(File _file) throws Exception
	{
		byte[] bytes = Files.readAllBytes(_file.toPath());
		Charset charset = HtmlFix.charset(bytes);
		StringBuffer texto = new StringBuffer(new String(bytes, charset));
		
		texto = Acentuacao.replaceAll(texto);
		
		HtmlFix.gravaArquivo(_file, texto, charset);
	}
	
	private static void gravaArquivo(File _file, StringBuffer _buffer, Charset _charset) throws Exception
	{
		// FileOutputStream truncates the file, so the original content is fully replaced.
		FileOutputStream fos = new FileOutputStream(_file);
		fos.write(_buffer.toString().getBytes(_charset));
		fos.close();
	}
	
	// o arquivo e lido e gravado em UTF-8 quando seus bytes o sao; senao, em ISO-8859-1
	private static Charset charset(byte[] _bytes)
	{
		try
		{
			// The strict decoder throws on any malformed sequence, while ISO-8859-1 accepts every
			// byte, so the fallback cannot fail.
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(_bytes));
			return StandardCharsets.UTF_8;
		}
		catch (CharacterCodingException e)
		{
			return StandardCharsets.ISO_8859_1;
		}
	}
}
