/*
 * Rewrites characters of a mutable string in place into HTML named entities. It uses a static
 * table, built once at class load, that maps a char's numeric value to its entity text. The two
 * replaceAll overloads run the same scan on a StringBuffer or a StringBuilder and return the same
 * object they receive.
 */
package cep.html;

import java.util.Hashtable;

public class Acentuacao 
{
	/**
	 * Keys are char values boxed as Integer, so lookups must cast the char to int; a Character key
	 * would never match.
	 */
	private static final Hashtable<Integer, String> elementos;
	
	static
	{
		elementos = new Hashtable<Integer, String>();
		elementos.put( 193, "&Aacute;" );
		elementos.put( 225, "&aacute;" );
		elementos.put( 194, "&Acirc;" );
		elementos.put( 226, "&acirc;" );
		elementos.put( 192, "&Agrave;" );
		elementos.put( 224, "&agrave;" );
		elementos.put( 195, "&Atilde;" );
		elementos.put( 227, "&atilde;" );
		elementos.put( 201, "&Eacute;" );
		elementos.put( 233, "&eacute;" );
		elementos.put( 202, "&Ecirc;" );
		elementos.put( 234, "&ecirc;" );
		elementos.put( 200, "&Egrave;" );
		elementos.put( 232, "&egrave;" );
		elementos.put( 205, "&Iacute;" );
		elementos.put( 237, "&iacute;" );
		elementos.put( 206, "&Icirc;" );
		elementos.put( 238, "&icirc;" );
		elementos.put( 204, "&Igrave;" );
		elementos.put( 236, "&igrave;" );
		elementos.put( 211, "&Oacute;" );
		elementos.put( 243, "&oacute;" );
		elementos.put( 212, "&Ocirc;" );
		elementos.put( 244, "&ocirc;" );
		elementos.put( 210, "&Ograve;" );
		elementos.put( 242, "&ograve;" );
		elementos.put( 213, "&Otilde;" );
		elementos.put( 245, "&otilde;" );
		elementos.put( 218, "&Uacute;" );
		elementos.put( 250, "&uacute;" );
		elementos.put( 219, "&Ucirc;" );
		elementos.put( 251, "&ucirc;" );
		elementos.put( 217, "&Ugrave;" );
		elementos.put( 249, "&ugrave;" );
		elementos.put( 199, "&Ccedil;" );
		elementos.put( 231, "&ccedil;" );
		elementos.put( 186, "&ordm;" );
	}
	
	public static StringBuffer replaceAll( StringBuffer _sb )
	{
		System.out.println(Acentuacao.elementos.toString());
		
		// The length is re-read on each pass because replacements grow the buffer. For example,
		// one mapped char at index 1 of a 5-char buffer becomes an 8-char entity and the length
		// goes to 12. The scan then walks the entity's own ASCII letters, none of which are keys,
		// so nothing is replaced twice.
		for ( int cont = 0; cont < _sb.length(); cont++ )
		{
			String elemento = Acentuacao.elementos.get((int) _sb.charAt(cont));
			
			if ( elemento != null )
			{
				_sb.deleteCharAt(cont);
				_sb.insert(cont, elemento);
			}
		}
		
		return _sb;
	}
	
	public static StringBuilder replaceAll( StringBuilder _sb )
	{
		System.out.println(Acentuacao.elementos.toString());
		
		for ( int cont = 0; cont < _sb.length(); cont++ )
		{
			String elemento = Acentuacao.elementos.get((int) _sb.charAt(cont));
			
			if ( elemento != null )
			{
				_sb.deleteCharAt(cont);
				_sb.insert(cont, elemento);
			}
		}
		
		return _sb;
	}
}
