/*
 * Base for the log writers: it holds the directory they write into and a helper that formats the
 * current time. The constructor runs init, which turns a root naming an existing file into that
 * file's parent directory and then creates the directory chain.
 */
package cep.log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractLog
{
	protected static final String EXT = ".log";

	protected File root;
	
	public AbstractLog( String root )
	{
		this( new File(root) );
	}
	
	public AbstractLog( File root )
	{
		this.root = root;
		
		this.init();
	}

	protected abstract Object escreveLog( Object _buffer );
	
	protected void init()
	{
		// se for um arquivo
		if ( root.isFile() )
		{
			// obtem o caminho completo
			String absolutePath = root.getAbsolutePath().replace( "\\", "/" );
		
			int lastPipe = absolutePath.lastIndexOf( "/" );
			
			if ( lastPipe != -1 )
			{
				root = new File( absolutePath.substring( 0, lastPipe ) );
			}
		}
		
		root.mkdirs();
	}
	
	protected String getTimeStamp( String format )
	{
		DateFormat dateFormat = new SimpleDateFormat( format );
		Date date = new Date();
		
		return dateFormat.format( date );
	}

}
