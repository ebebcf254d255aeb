/*
 * Static front over one shared Log instance that routes entries to a daily log and to three
 * per-entry file logs in the query, erro and to_string subdirectories of the root. Until carregar
 * runs, every static call returns silently, and calling carregar again replaces all four writers.
 * Statements, exceptions and toString dumps each get their own file, and the daily log records
 * that file's path inside a LOG_QUERY, LOG_ERRO or LOG_TOSTRING marker.
 */
package cep.log;

import java.sql.PreparedStatement;
import java.util.List;

public class Log
{
	private static final String QUERY = "/query";
	private static final String ERRO  = "/erro";
	private static final String TO_STRING = "/to_string";
	
	private static Log This = null;
	
	private LogDia 			log;
	private AbstractLog 	query;
	private AbstractLog 	erro;
	private AbstractLog 	toString;
	
	public static boolean isCarregado()
	{
		return This != null;
	}
	
	public static void carregar( String root )
	{
		Log.carregar(root, false);
	}
	
	public static void carregar( String root, boolean debug  )
	{
		This = new Log();
		
	    This.log = new LogDia( root, debug );
	    This.query = new LogQuery( root + Log.QUERY );
	    This.erro = new LogException( root + Log.ERRO );
	    This.toString = new LogToString( root + Log.TO_STRING );
	}
	
	public static void escreveLog( String texto )
	{
		// se nao carregado, retorna
		if ( This == null ) return;
		
		This._escreveLog( texto );
	}
	
	public static void escreveLog( List lista )
	{
		// se nao carregado, retorna
		if ( This == null ) return;
		
		// Each element becomes a separate timestamped entry in the daily log.
		for ( int i = 0; i < lista.size(); i++ )
		{
			This._escreveLog( lista.get(i).toString() );
		}
	}
	
	public static void escreveLog( String texto, Exception ex )
	{
		// se nao carregado, retorna
		if ( This == null ) return;
		
		This._escreveLog( texto );
		This._escreveLog( ex );
	}

	public static void escreveLog( PreparedStatement statement )
	{
		// se nao carregado, retorna
		if ( This == null ) return;
		
		This._escreveLog( statement );
	}
	
	public static void escreveLog( Exception ex )
	{
		// se nao carregado, retorna
		if ( This == null ) return;
		
		This._escreveLog( ex );
	}
	
	public static void escreveToString( Object _toString )
	{
		// se nao carregado, retorna
		if ( This == null ) return;
		
		This._escreveToString( _toString );
	}
	
	/**
	 * Returns the yyyyMMdd stamp of the current daily file rather than a path, and null until the
	 * first entry is written.
	 */
	public static String getFileLogDia()
	{
		// se nao carregado, retorna
		if ( This == null ) return null;
		
		return This.log.getFileLog();
	}
	
	private void _escreveLog( String texto )
	{
		this.log.escreveLog( texto );
	}
	
	private void _escreveLog( PreparedStatement statement )
	{
		this.log.escreveLog( "LOG_QUERY[" + this.query.escreveLog( statement ) + "]" );
	}
	
	private void _escreveLog( Exception ex )
	{
		// The daily log gets the full stack trace first, then a line pointing to the separate
		// error file.
		this.log.escreveLogErro( ex );
		this.log.escreveLog( "LOG_ERRO[" + this.erro.escreveLog( ex ) + "]" );
	}

	private void _escreveToString(Object _toString)
	{
		this.log.escreveLog("LOG_TOSTRING[" + this.toString.escreveLog(_toString) + "]");
	}
}
