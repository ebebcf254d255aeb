package cep.html;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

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
		FileInputStream fis = new FileInputStream(_file);
		while (fis.available() > 0)
		{
			sb.append((char) fis.read());
		}
		
		return sb;
	}
	
	private static void gravaArquivo(File _file, StringBuffer _buffer) throws Exception
	{
		FileOutputStream fos = new FileOutputStream(_file);
		fos.write(_buffer.toString().getBytes());
		fos.close();
	}
}
