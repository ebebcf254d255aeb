/*
 * Saves one object's toString as a timestamped line in its own file,
 * TOSTRING_<yyyyMMddHHmmss>_<n>.log, and returns the file's absolute path, or an error marker
 * string when writing fails.
 */
package cep.log;

import java.io.File;
import java.io.PrintWriter;

public class LogToString
	extends AbstractLog
{
	private static final String PREFIX = "TOSTRING_";
	
	public LogToString( String root )
	{
		this( new File(root) );
	}
	
	public LogToString( File root )
	{
		super( root );
	}
	
	protected Object escreveLog( Object _buffer )
	{
		System.out.println("QUERY_BUFFER[" + _buffer + "]");
		
		int counter = 0;
		
		File dest;
		
		do
		{
			dest = new File( this.root.getAbsolutePath() + "/" + LogToString.PREFIX + super.getTimeStamp( "yyyyMMddHHmmss" ) + "_" + counter++ + AbstractLog.EXT );
		}
		while ( dest.exists() );
		
		try
		{
			PrintWriter writer = new PrintWriter( dest );
			
			try
			{
				
				// A null _buffer throws here; the finally still closes the writer, and the outer
				// catch returns the error marker, leaving the new file empty.
				writer.append("[" + super.getTimeStamp( "dd/MM/yyyy HH:mm:ss" ) + "] " + _buffer.toString() );
			}
			finally
			{
				writer.flush();
				
				writer.close();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			
			return "  *****  Erro ao gravar arquivo";
		}
		
		return dest.getAbsolutePath();
	}
	
}
