/*
 * Holds one JDBC connection to a MySQL database built from a Parametros object, and offers
 * transaction control, SQL text builders and small server-clock queries on top of it. Most methods
 * call verificaConexao first, which opens the connection on first use or after it was closed, so
 * callers need not call conecta themselves. The getInsert, getSelect, getUpdate and getDelete
 * builders only produce a PreparedStatement with ? placeholders; the caller binds values in
 * placeholder order and runs it through executeQuery or executeUpdate, which log the statement
 * before executing.
 */
package cep.persistencia.bd.comunicacao;

import cep.log.Log;
import cep.persistencia.bd.query.Condicao;
import cep.persistencia.bd.query.OrderBy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;

public class Banco {

    private static final byte[] CHAVE_CRIPT = "CHAVE_CRIPT_AQUI".getBytes();
    private Parametros parametros;
    private Connection conexao;

    /**
     * Loads the driver class named in the parameters so it can register with DriverManager; a
     * failure is only logged and the instance is still returned.
     */
    public static Banco getInstance(Parametros _parametros) {
        try {
            Class.forName(_parametros.getDriver()).newInstance();
            System.out.println("CLASSE BANCO:" + _parametros.getDriver());
        } catch (Exception ex) {
            Log.escreveLog(ex);
        }
        return new Banco(_parametros);
    }
    
    /**
     * No connection is opened here; the first call that goes through verificaConexao opens it.
     */
    private Banco(Parametros _parametros) {
        conexao = null;
        parametros = _parametros;
    }

    private void verificaConexao() throws SQLException {
        // isClosed is checked as well as null so a connection closed by desconecta is reopened on
        // the next call.
        if (conexao == null || conexao.isClosed()) {
            conecta();
        }
    }

    public void conecta() throws SQLException {
        if (parametros != null) {
            // Port 3306 is fixed in the URL and the user and password are passed as URL query
            // parameters; the driver name from Parametros is not used here. With null parameters
            // nothing happens and the connection stays as it was.
            conexao = DriverManager.getConnection("jdbc:mysql://" + parametros.getEndereco() + ":3306/" + parametros.getBanco() + "?user=" + parametros.getUsuario() + "&password=" + parametros.getSenha() + "&noAccessToProcedureBodies=true");
        }
    }

    public void desconecta() throws SQLException {
        // A connection that is already closed or was never opened is skipped, so a second call
        // does nothing.
        if (conexao != null && conexao.isClosed() != true) {
            conexao.close();
        }
    }

    public void ativarAutoCommit() throws SQLException {
        verificaConexao();
        conexao.setAutoCommit(true);
    }

    public void desativarAutoCommit() throws SQLException {
        verificaConexao();
        conexao.setAutoCommit(false);
    }

    public void commitTransaction() throws SQLException {
        verificaConexao();
        conexao.commit();
    }

    public void rollBackTransaction() throws SQLException {
        // Passing null rolls back the whole transaction instead of rolling back to a savepoint.
        rollBackTransaction(null);
    }

    public void rollBackTransaction(Savepoint _savepoint) throws SQLException {
        verificaConexao();
        if (_savepoint != null) {
            conexao.rollback(_savepoint);
        } else {
            conexao.rollback();
        }
    }

    public Savepoint createSavePointTransaction(String _nome) throws SQLException {
        // Does not go through verificaConexao, so a connection must already be open, for example
        // by an earlier desativarAutoCommit.
        return conexao.setSavepoint(_nome);
    }

    public PreparedStatement getPreparedStatement(String _query) throws Exception {
        verificaConexao();
        return conexao.prepareStatement(_query);
    }

    public PreparedStatement getPsUpdateTable(String _query) throws Exception {
        verificaConexao();
        // Forward-only and updatable, so rows read through it can be changed but not scrolled,
        // which rules it out for ResultSetFLI's jump to the last row.
        return conexao.prepareStatement(_query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    }

    public CallableStatement getCallableStatement(String _query) throws SQLException {
        verificaConexao();
        // Scrollable and updatable, which is what ResultSetFLI needs to count rows and to insert,
        // update or delete through the cursor.
        return conexao.prepareCall(_query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    }

    public ResultSet executeQuery(PreparedStatement _pstatement) throws SQLException, Exception {
        verificaConexao();
        Log.escreveLog(_pstatement.toString());
        return _pstatement.executeQuery();
    }

    public int executeUpdate(PreparedStatement _pstatement) throws SQLException, Exception {
        verificaConexao();
        Log.escreveLog(_pstatement.toString());
        return _pstatement.executeUpdate();
    }

    public Integer getLastInsertId() throws Exception {
        // Runs on the same connection as the preceding insert, which LAST_INSERT_ID needs since
        // MySQL keeps that value per connection; -1 means no row came back.
        ResultSet resultado = executeQuery(getPreparedStatement("SELECT LAST_INSERT_ID() as lastId"));
        try {
            if (resultado.first()) {
                return resultado.getInt("lastId");
            }

            return -1;
        } finally {
            // closing the statement closes its result set too
            resultado.getStatement().close();
        }
    }

    public String getDataHora() throws Exception {
        // Returns the server's clock as the text the driver gives, or an empty string when no row
        // comes back.
        ResultSet resultado = executeQuery(getPreparedStatement("SELECT NOW() as datahora"));
        try {
            if (resultado.first()) {
                return resultado.getString("datahora");
            }

            return "";
        } finally {
            resultado.getStatement().close();
        }
    }

    public Date getDateTime() throws Exception {
        // Reads NOW() through getDate, so callers get a java.sql.Date rather than the text
        // getDataHora returns; null when no row comes back.
        ResultSet resultado = executeQuery(getPreparedStatement("SELECT NOW() as datahora"));
        try {
            if (resultado.first()) {
                return resultado.getDate("datahora");
            }

            return null;
        } finally {
            resultado.getStatement().close();
        }
    }

    public String getData() throws Exception {
        ResultSet resultado = executeQuery(getPreparedStatement("SELECT CURDATE() as data"));
        try {
            if (resultado.first()) {
                return resultado.getString("data");
            }

            return "";
        } finally {
            resultado.getStatement().close();
        }
    }

    public String getHora() throws Exception {
        ResultSet resultado = executeQuery(getPreparedStatement("SELECT CURTIME() as time"));
        try {
            if (resultado.first()) {
                return resultado.getString("time");
            }

            return "";
        } finally {
            resultado.getStatement().close();
        }
    }

    public PreparedStatement getInsert(String _tabela, String[] _campos) throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO ");
        query.append(_tabela);
        query.append("(");
        // Example: table "cliente" with fields {"nome", "cpf"} gives INSERT INTO cliente(nome,
        // cpf) VALUES (?, ?), one placeholder per field in the same order.
        for (int cont = 0; cont < _campos.length; cont++) {
            query.append(_campos[cont]);
            if (cont < _campos.length - 1) {
                query.append(", ");
            }
        }
        query.append(") VALUES (");
        for (int cont = 0; cont < _campos.length; cont++) {
            query.append("?");
            if (cont < _campos.length - 1) {
                query.append(", ");
            }
        }

        query.append(")");
        return getPreparedStatement(query.toString());
    }

    public PreparedStatement getSelect(String _tabela, String[] _campos, String[] _camposcondicao) throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        // With null fields every column is selected, and with null conditions no WHERE is added.
        // Example: getSelect("t", null, new String[]{"a", "b"}) gives SELECT  *  FROM t WHERE a =
        // ? AND b = ?.
        if (_campos == null) {
            query.append(" * ");
        } else {
            for (int cont = 0; cont < _campos.length; cont++) {
                query.append(_campos[cont]);
                if (cont < _campos.length - 1) {
                    query.append(", ");
                }
            }
        }
        query.append(" FROM ");
        query.append(_tabela);
        if (_camposcondicao != null) {
            query.append(" WHERE ");
            for (int cont = 0; cont < _camposcondicao.length; cont++) {
                query.append(_camposcondicao[cont]).append(" = ?");
                if (cont < _camposcondicao.length - 1) {
                    query.append(" AND ");
                }
            }
        }
        return getPreparedStatement(query.toString());
    }

    public PreparedStatement getSelect(String _tabela, String[] _campos, Condicao[] _camposcondicao, OrderBy _orderby) throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        if (_campos == null) {
            query.append(" * ");
        } else {
            for (int cont = 0; cont < _campos.length; cont++) {
                query.append(_campos[cont]);
                if (cont < _campos.length - 1) {
                    query.append(", ");
                }
            }
        }
        query.append(" FROM ");
        query.append(_tabela);
        // Each Condicao contributes its getCampo text, then its getTipoCondicao text and, except
        // after the last one, its getTipoConcat text; the builder adds no spaces or placeholders
        // of its own between them.
        if (_camposcondicao != null && _camposcondicao.length > 0) {
            query.append(" WHERE ");
            for (int cont = 0; cont < _camposcondicao.length; cont++) {
                query.append(_camposcondicao[cont].getCampo());
                query.append(_camposcondicao[cont].getTipoCondicao());
                if (cont < _camposcondicao.length - 1) {
                    query.append(_camposcondicao[cont].getTipoConcat());
                }
            }
        }
        // OrderBy entries are joined with commas in order, so earlier entries sort first.
        if (_orderby != null) {
            query.append(" ORDER BY ");
            for (int cont = 0; cont < _orderby.size(); cont++) {
                query.append(_orderby.elementAt(cont));
                if (cont < _orderby.size() - 1) {
                    query.append(", ");
                }
            }
        }

        return getPreparedStatement(query.toString());
    }

    public PreparedStatement getSelect(String _tabela, String[] _campos, Condicao[] _camposcondicao) throws Exception {
        return getSelect(_tabela, _campos, _camposcondicao, null);
    }

    public PreparedStatement getUpdate(String _tabela, String[] _campos, String[] _camposcondicao) throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("UPDATE ");
        query.append(_tabela);
        query.append(" SET ");
        // SET placeholders come before condition placeholders, so values are bound in that order:
        // fields {"a"} with conditions {"id"} give UPDATE t SET a = ? WHERE id = ?, bound as 1
        // then 2.
        for (int cont = 0; cont < _campos.length; cont++) {
            query.append(_campos[cont]);
            query.append(" = ?");
            if (cont < _campos.length - 1) {
                query.append(", ");
            }
        }
        if (_camposcondicao != null) {
            query.append(" WHERE ");
            for (int cont = 0; cont < _camposcondicao.length; cont++) {
                query.append(_camposcondicao[cont]).append(" = ?");
                if (cont < _camposcondicao.length - 1) {
                    query.append(" AND ");
                }
            }
        }
        return getPreparedStatement(query.toString());
    }

    public PreparedStatement getDelete(String _tabela, String[] _camposcondicao) throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("DELETE FROM ");
        query.append(_tabela);
        query.append(" WHERE ");
        
        // Condition fields are joined with AND, each compared with = ?.
        for (int cont = 0; cont < _camposcondicao.length; cont++) {
            query.append(_camposcondicao[cont]);
            query.append(" = ?");
            if (cont < _camposcondicao.length - 1) {
                query.append(" AND ");
            }
        }
        return getPreparedStatement(query.toString());
    }
    
    public PreparedStatement getDelete(String _tabela, Condicao[] _camposcondicao) throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("DELETE FROM ");
        query.append(_tabela);
        // Unlike the String[] form, a null or empty condition array adds no WHERE, so the
        // statement applies to every row of the table.
        if (_camposcondicao != null && _camposcondicao.length > 0) {
            query.append(" WHERE ");
            for (int cont = 0; cont < _camposcondicao.length; cont++) {
                query.append(_camposcondicao[cont].getCampo());
                query.append(_camposcondicao[cont].getTipoCondicao());
                if (cont < _camposcondicao.length - 1) {
                    // Conditions are joined with AND here; getTipoConcat is not consulted, unlike
                    // in getSelect.
                    query.append(" AND ");
                }
            }
        }
        return getPreparedStatement(query.toString());
    }

    
}
