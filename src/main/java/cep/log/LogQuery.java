/*
 * Writes each logged object (Log passes a PreparedStatement) as one timestamped toString line in
 * its own file, QUERY_<yyyyMMddHHmmss>_<n>.log. Returns that file's absolute path, or an error
 * marker string when writing fails.
 */
package cep.log;

import java.io.File;
import java.io.PrintWriter;

public final class LogQuery
	extends AbstractLog
{
	private static final String PREFIX = "QUERY_";
	
	public LogQuery( String root )
	{
		this( new File(root) );
	}
	
	public LogQuery( File root )
	{
		super( root );
	}
	
	protected Object escreveLog( Object _buffer )
	{
		System.out.println("QUERY_BUFFER[" + _buffer + "]");
		
		int counter = 0;
		
		File dest;
		
		// Raising n until no such file exists keeps entries from the same second in separate
		// files.
		do
		{
			dest = new File( this.root.getAbsolutePath() + "/" + LogQuery.PREFIX + super.getTimeStamp( "yyyyMMddHHmmss" ) + "_" + counter++ + AbstractLog.EXT );
		}
		while ( dest.exists() );
		
		try
		{
			PrintWriter writer = new PrintWriter( dest );
			
			try
			{
				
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
