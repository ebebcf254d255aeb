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
			
			for (int cont = 0; cont < list.length; cont++)
			{
				if (!list[cont].isDirectory())
				{
					StringBuffer texto = HtmlFix.leArquivo(list[cont]);
							
					texto = Acentuacao.replaceAll(texto);
					
					HtmlFix.gravaArquivo(list[cont], texto);
				}
			}
		}
		else
		{
			StringBuffer texto = HtmlFix.leArquivo(f);

			texto = Acentuacao.replaceAll(texto);
			
			HtmlFix.gravaArquivo(f, texto);
		}
	}

	private static StringBuffer leArquivo(File _file) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		byte[] bytes = Files.readAllBytes(_file.toPath());
		sb.append(new String(bytes, HtmlFix.charset(bytes)));
		
		return sb;
	}
	
	private static void gravaArquivo(File _file, StringBuffer _buffer) throws Exception
	{
		Charset charset = HtmlFix.charset(Files.readAllBytes(_file.toPath()));
		FileOutputStream fos = new FileOutputStream(_file);
		fos.write(_buffer.toString().getBytes(charset));
		fos.close();
	}
	
	// o arquivo e lido e gravado em UTF-8 quando seus bytes o sao; senao, em ISO-8859-1
	private static Charset charset(byte[] _bytes)
	{
		try
		{
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(_bytes));
			return StandardCharsets.UTF_8;
		}
		catch (CharacterCodingException e)
		{
			return StandardCharsets.ISO_8859_1;
		}
	}
}
