/*
 * Writes each logged object to its own file, ERRO_<yyyyMMddHHmmss>_<n>.log, and returns the file's
 * absolute path, or an error marker string if writing fails. Exceptions are stored as stack traces
 * and anything else as a timestamped toString line.
 */
package cep.log;

import java.io.File;
import java.io.PrintWriter;

public class LogException
	extends AbstractLog
{
	private static final String PREFIX = "ERRO_";
	
	public LogException( String root )
	{
		this( new File(root) );
	}
	
	public LogException( File root )
	{
		super( root );
	}
	
	protected Object escreveLog( Object _buffer )
	{
		System.out.println("EXCEPTION_BUFFER[" + _buffer + "]");
		
		int counter = 0;
		
		File dest;
		
		// The counter grows until a free name is found, so two errors within the same second get
		// suffixes _0 and _1.
		do
		{
			dest = new File( this.root.getAbsolutePath() + "/" + LogException.PREFIX + super.getTimeStamp( "yyyyMMddHHmmss" ) + "_" + counter++ + AbstractLog.EXT );
		}
		while ( dest.exists() );
		
		try
		{
			PrintWriter writer = new PrintWriter( dest );
			
			try
			{
				if ( _buffer instanceof Exception )
				{
					((Exception) _buffer).printStackTrace( writer );
				}
				else
				{
					writer.append("[" + super.getTimeStamp( "dd/MM/yyyy HH:mm:ss" ) + "] " + _buffer.toString() );
				}
			}
			finally
			{
				writer.flush();
				
				writer.close();
			}
			
			return dest.getAbsolutePath();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return "  *****  Erro ao gravar arquivo";
	}
}
