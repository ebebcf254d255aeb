/*
 * Appends timestamped entries to one file per calendar day, named yyyyMMdd.log in the root, and
 * optionally echoes them to standard output. Every write first calls checkFileDate, which opens
 * the day's file on first use and switches files when the date changes. Write failures are printed
 * and swallowed.
 */
package cep.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class LogDia
	extends AbstractLog
{
	private String 			log;
	private PrintWriter 	writer;
	private boolean debug;
	
	public LogDia( String root )
	{
		this( new File(root), false );
	}
	
	public LogDia( File root)
	{
		this( root, false );
	}
	
	public LogDia( String root, boolean debug )
	{
		this( new File(root), debug );
	}
	
	public LogDia( File root, boolean debug )
	{
		super( root );
		
		this.debug = debug;
	}
	
	protected Object escreveLog( Object _buffer )
	{
		// tenta escrever no arquivo
		try
		{
			this.checkFileDate();
			
			StringBuffer sb = new StringBuffer();

			sb.append("\n");
			sb.append("[" + super.getTimeStamp( "dd/MM/yyyy HH:mm:ss" ) + "] " + _buffer.toString() );
			
			if ( this.debug )
			{
				System.out.print( sb.toString() );
			}
			
			// append does not trigger the PrintWriter's auto-flush, so flush is called explicitly.
			this.writer.append( sb.toString() );
			this.writer.flush();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	protected void escreveLogErro( Exception e )
	{
		// tenta escrever no arquivo
		try
		{
			this.checkFileDate();
			
			StringBuffer sb = new StringBuffer();

			sb.append("\n");
			sb.append("[" + super.getTimeStamp( "dd/MM/yyyy HH:mm:ss" ) + "] " + e.toString() );
			
			if ( this.debug )
			{
				e.printStackTrace();
			}
			
			this.writer.println( sb.toString() );
			e.printStackTrace( this.writer );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}
	
	private void checkFileDate()
		throws Exception
	{
		String data = super.getTimeStamp( "yyyyMMdd" );
		
		// For example, entries at 23:59 and 00:01 give stamps one day apart, so the old writer is
		// closed and the new day's file is opened in append mode, which keeps any content already
		// there.
		if ( this.log == null  || !this.log.contains(data) )
		{
			this.log = data;
			if ( this.writer != null ) this.writer.close();
			this.writer = new PrintWriter( new FileWriter( new File( root.getAbsolutePath() + "/" + this.log + EXT ), true ), true );
		}
	}
	
	public String getFileLog()
	{
		return this.log;
	}
}
