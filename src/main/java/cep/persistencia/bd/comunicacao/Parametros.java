package cep.persistencia.bd.comunicacao;

/**
 * Informações necessárias para conectar a um banco de dados.
 *
 */
public class Parametros {

    private static final byte[] CHAVE_CRIPT = "CHAVE_CRIPT_AQUI".getBytes();
    private String driver;
    private String endereco;
    private String banco;
    private String usuario;
    private String senha;

    /**
     * POR PADRÃO SETA O DRIVER PARA O MYSQL!! <br>
     * <b>Cuidado.</b>
     * @param _endereco
     * @param _banco
     * @param _usuario
     * @param _senha
     */
    public Parametros(String _endereco, String _banco, String _usuario, String _senha) {
        this.endereco = _endereco;
        this.banco = _banco;
        this.usuario = _usuario;
        this.senha = _senha;
        // Banco.conecta always builds a jdbc:mysql URL, whichever driver class is set here.
        this.driver = "com.mysql.jdbc.Driver";
    }

    public Parametros(String _driver, String _endereco, String _banco, String _usuario, String _senha) {
        this.endereco = _endereco;
        this.banco = _banco;
        this.usuario = _usuario;
        this.senha = _senha;
        // With another driver the connection URL is still jdbc:mysql on port 3306, so that driver
        // must accept it.
        this.driver = _driver;
    }

    /**
     * @return the endereco
     */
    public String getEndereco() {
        return endereco;
    }

    /**
     * @return the banco
     */
    public String getBanco() {
        return banco;
    }

    /**
     * @return the usuario
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * @return the senha
     */
    public String getSenha() {
        return senha;
    }

    /**
     * Banco keeps this object by reference, so a new password or database name takes effect at its
     * next connect, not on a connection already open.
     */
    public void setSenha(String _senha) {
        this.senha = _senha;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getDriver() {
        return driver;
    }
}
