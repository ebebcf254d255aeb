/*
 * Sends login and SMS requests to a server over a plain TCP socket as fixed six-character
 * operation codes followed by field values passed through Funcoes.ajustaTamanho. Settings come
 * from Properties, given or loaded from a file, under server.usuario, server.senha, server.host
 * and server.port. conectaSocket must run before login or enviarSMS, since those write to the
 * streams it opens, and fechaSocket closes them afterwards.
 */
package cep.modemsms;

import cep.util.Funcoes;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

public class ConectaSMS {
    public static final String OP_LOGIN = "100100";
    public static final String OP_LOGIN_SUCESSO = "100101";
    public static final String OP_ENVIA_SMS = "100200";
    public static final String OP_ENVIA_SMS_SUCESSO = "100201";

    private String usuario;
    private String senha;

    private Socket client;
    private Properties propriedades;
    private OutputStream out;
    private InputStream input;

    /**
     * Writes the request in the platform default charset and reads the reply in 1024-byte chunks,
     * reading again only while a read fills the whole buffer; a 1500-byte reply read as 1024 then
     * 476 bytes stops after the second read, and an end of stream (-1) adds nothing.
     */
    private String enviaSocket(String _envio) throws IOException {
	String retorno = "";
	int byteslido = 0;
	byte[] buffer = new byte[1024];
	out.write(_envio.getBytes());
	    do {
		byteslido = input.read(buffer);
		retorno += new String(buffer, 0, Math.max(byteslido, 0));
	    }
	    while (byteslido >= buffer.length);

	return retorno;
    }

    /**
     * Contrutor.
     * @param _properties Arquivo de conguração único para todo o sistema
     * @throws java.io.IOException Erro de socket
     */
    public ConectaSMS(String _properties) throws IOException {
	this.propriedades = new Properties();
	try (FileInputStream arquivo = new FileInputStream(_properties)) {
	    this.propriedades.load(arquivo);
	}
	usuario = this.propriedades.getProperty("server.usuario");
	senha = this.propriedades.getProperty("server.senha");
    }

    public ConectaSMS(Properties _properties) {
	this.propriedades = _properties;
	usuario = this.propriedades.getProperty("server.usuario");
	senha = this.propriedades.getProperty("server.senha");
    }

    public void conectaSocket() throws UnknownHostException, IOException {
	// A missing or non-numeric server.port makes Integer.valueOf throw NumberFormatException
	// before any connection is tried.
	client = new Socket(propriedades.getProperty("server.host"), Integer.valueOf(propriedades.getProperty("server.port")).intValue());
	out = client.getOutputStream();
	input = client.getInputStream();
    }

    public void fechaSocket() throws IOException {
	out.close();
	input.close();
	client.close();
    }

    public String logginString(String _usuario, String _senha) throws IOException{
	return enviaSocket(OP_LOGIN+Funcoes.ajustaTamanho(_usuario, 6)+Funcoes.ajustaTamanho(_senha, 10));
    }

    public boolean login() throws IOException{
	// Login succeeds only when the reply's first six characters, trimmed, equal OP_LOGIN_SUCESSO;
	// a reply shorter than six characters makes substring throw.
	if (logginString(usuario, senha).substring(0, 6).trim().equals(OP_LOGIN_SUCESSO)){
	    return true;
	}
	return false;
    }

    public String enviarSMS(String _saida, String _destino, String _mensagem) throws IOException{
	return enviaSocket(OP_ENVIA_SMS+Funcoes.ajustaTamanho(_saida, 12)+Funcoes.ajustaTamanho(_destino, 12)+_mensagem);
    }
}
