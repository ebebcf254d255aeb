/*
 * Exercises Banco against the test database named in teste.properties. A table and a stored
 * procedure are recreated once per class and the table is emptied before each test, so generated
 * ids restart at 1 in every test. Tests build INSERT, UPDATE, SELECT and DELETE statements through
 * Banco's helpers, check the SQL through the statement's toString, run the statements and map rows
 * into Pessoa beans with ResultSetFLI. Other tests cover the server clock, rollback to a savepoint
 * and changing rows through an updatable result set. All tests share the one static banco;
 * novoBanco also serves LogTest.
 */
package cep.persistencia;

import static org.junit.Assert.*;

import cep.persistencia.bd.Fastlaneiterator.ResultSetFLI;
import cep.persistencia.bd.comunicacao.Banco;
import cep.persistencia.bd.comunicacao.Parametros;
import cep.persistencia.bd.query.Condicao;
import cep.persistencia.bd.query.OrderBy;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BancoTest {
    /**
     * Bean whose property names match the table's columns. linhasViramObjetos shows DATE, DECIMAL
     * and INT read into Date, BigDecimal and BigInteger.
     */
    public static class Pessoa {
        private Integer id;
        private String nome;
        private Date nascimento;
        private BigDecimal saldo;
        private BigInteger pontos;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public Date getNascimento() { return nascimento; }
        public void setNascimento(Date nascimento) { this.nascimento = nascimento; }
        public BigDecimal getSaldo() { return saldo; }
        public void setSaldo(BigDecimal saldo) { this.saldo = saldo; }
        public BigInteger getPontos() { return pontos; }
        public void setPontos(BigInteger pontos) { this.pontos = pontos; }
    }

    private static final String TABELA = "pessoa_tbl";
    private static Banco banco;

    /** A Banco over the test database that teste.properties names. */
    public static Banco novoBanco() throws Exception {
        // Reads four banco.* keys for the address, database name, user and password.
        Properties p = new Properties();
        p.load(BancoTest.class.getResourceAsStream("/teste.properties"));
        return Banco.getInstance(new Parametros(p.getProperty("banco.endereco"), p.getProperty("banco.nome"),
            p.getProperty("banco.usuario"), p.getProperty("banco.senha")));
    }

    @BeforeClass
    public static void criaTabela() throws Exception {
        banco = novoBanco();
        // Dropping first lets the class run again on a database where an earlier run left the
        // table.
        banco.getPreparedStatement("DROP TABLE IF EXISTS pessoa_tbl").executeUpdate();
        banco.getPreparedStatement("CREATE TABLE pessoa_tbl (id INT AUTO_INCREMENT PRIMARY KEY, nome VARCHAR(40),"
            + " nascimento DATE, saldo DECIMAL(10,2), pontos INT)").executeUpdate();
        banco.getPreparedStatement("DROP PROCEDURE IF EXISTS pessoas_por_nome").executeUpdate();
        // The procedure takes a LIKE pattern and returns the matching rows in id order.
        banco.getPreparedStatement("CREATE PROCEDURE pessoas_por_nome(IN p VARCHAR(40))"
            + " SELECT * FROM pessoa_tbl WHERE nome LIKE p ORDER BY id").executeUpdate();
    }

    @Before
    public void limpa() throws Exception {
        // TRUNCATE also resets the auto-increment counter, so the first insere in each test
        // returns 1.
        banco.getPreparedStatement("TRUNCATE pessoa_tbl").executeUpdate();
    }

    private static int insere(String nome) throws Exception {
        // Placeholders follow the column array: 1 is nome, 2 nascimento, 3 saldo and 4 pontos. id
        // is left to AUTO_INCREMENT.
        PreparedStatement ps = banco.getInsert(TABELA, new String[] {"nome", "nascimento", "saldo", "pontos"});
        ps.setString(1, nome);
        ps.setDate(2, java.sql.Date.valueOf("1990-05-17"));
        ps.setBigDecimal(3, new BigDecimal("10.50"));
        ps.setInt(4, 7);
        assertEquals(1, banco.executeUpdate(ps));
        // Returns the id just generated; in comandosMontadosRodamNoBanco, Ana gets 1 and Bia gets
        // 2.
        return banco.getLastInsertId();
    }

    private static Vector<Pessoa> todas() throws Exception {
        // The null column list selects every column and the null conditions leave out the WHERE.
        // The rows come back ordered by id, which is insertion order.
        return new ResultSetFLI<Pessoa>(banco.getSelect(TABELA, null, (Condicao[]) null, new OrderBy("id")).executeQuery(), Pessoa.class).toVector();
    }

    private static String sql(PreparedStatement ps) {
        String texto = ps.toString();
        // The statement's toString has a prefix before the first ": " and then the SQL with its
        // bound values, so everything after the first ": " is kept.
        return texto.substring(texto.indexOf(": ") + 2);
    }

    @Test
    public void comandosMontadosRodamNoBanco() throws Exception {
        assertEquals(1, insere("Ana"));
        assertEquals(2, insere("Bia"));

        // SET columns come first and WHERE columns after them, so placeholder 1 is nome, 2 is
        // pontos and 3 is id.
        PreparedStatement update = banco.getUpdate(TABELA, new String[] {"nome", "pontos"}, new String[] {"id"});
        update.setString(1, "Bela");
        update.setInt(2, 9);
        update.setInt(3, 2);
        assertEquals(1, banco.executeUpdate(update));

        PreparedStatement select = banco.getSelect(TABELA, new String[] {"nome", "pontos"}, new String[] {"id"});
        select.setInt(1, 2);
        // The WHERE column becomes "id = ?", and the bound 2 shows inline in the statement text.
        assertEquals("SELECT nome, pontos FROM pessoa_tbl WHERE id = 2", sql(select));
        ResultSet rs = banco.executeQuery(select);
        assertTrue(rs.next());
        assertEquals("Bela", rs.getString("nome"));
        assertEquals(9, rs.getInt("pontos"));

        // In the String-array form each name becomes "name = ?". Binding "Ana" deletes row 1.
        PreparedStatement delete = banco.getDelete(TABELA, new String[] {"nome"});
        delete.setString(1, "Ana");
        assertEquals(1, banco.executeUpdate(delete));
        insere("Cid");
        // A Condicao given only a column name becomes a placeholder on id, bound next to 2, which
        // is Bela's row.
        delete = banco.getDelete(TABELA, new Condicao[] {new Condicao("id")});
        delete.setInt(1, 2);
        assertEquals(1, banco.executeUpdate(delete));
        // Ana (1) and Bela (2) are gone, so only Cid is left.
        assertEquals(1, todas().size());
        // no conditions, null or empty, delete every row
        assertEquals("DELETE FROM pessoa_tbl", sql(banco.getDelete(TABELA, new Condicao[0])));
        // Null conditions delete the one remaining row, so executeUpdate reports 1.
        assertEquals(1, banco.executeUpdate(banco.getDelete(TABELA, (Condicao[]) null)));
        assertTrue(todas().isEmpty());
    }

    @Test
    public void condicoesEOrdemNoSelect() throws Exception {
        // The rows get ids in insertion order: 1 for O'Neil, 2 for Ana and 3 for Bia.
        insere("O'Neil");
        insere("Ana");
        insere("Bia");
        OrderBy ordem = new OrderBy();
        ordem.addCampo("nome", OrderBy.OR_DESC);
        ordem.addCampo("id");
        // With true, the first condition inlines its value, quotes it and doubles the apostrophe,
        // and OP_OR joins it to the next condition with OR. The IN condition, with false, inlines
        // "2, 3" without quotes. OP_IMAIOR gives >=.
        PreparedStatement ps = banco.getSelect(TABELA, new String[] {"id"}, new Condicao[] {
            new Condicao("nome", "O'Neil", Condicao.OP_IGUAL, Condicao.OP_OR, true),
            new Condicao("id", "2, 3", Condicao.OP_IN, false),
            new Condicao("pontos", 7, Condicao.OP_IMAIOR)}, ordem);
        assertEquals("SELECT id FROM pessoa_tbl WHERE nome = 'O''Neil'  OR id IN (2, 3) AND pontos >= 7  ORDER BY nome DESC, id", sql(ps));
        ResultSet rs = banco.executeQuery(ps);
        // AND binds tighter than OR, so the WHERE reads nome = 'O''Neil' OR (id IN (2, 3) AND
        // pontos >= 7), and all three rows match. Sorting by nome DESC gives O'Neil (1), Bia (3),
        // Ana (2).
        int[] ids = {1, 3, 2};
        for (int id : ids) {
            assertTrue(rs.next());
            assertEquals(id, rs.getInt(1));
        }
        assertFalse(rs.next());

        // a text condition on a placeholder binds its value
        ps = banco.getSelect(TABELA, new String[] {"id"}, new Condicao[] {new Condicao("nome", Condicao.OP_LIKE, true)});
        // "B%" matches only Bia, whose id is 3.
        ps.setString(1, "B%");
        rs = banco.executeQuery(ps);
        assertTrue(rs.next());
        assertEquals(3, rs.getInt(1));
    }

    @Test
    public void relogioDoServidor() throws Exception {
        // Compares against the JVM's local date, so the database server must be on the same
        // calendar day.
        String hoje = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(hoje, banco.getData());
        assertEquals(hoje, banco.getDateTime().toString());
        // getDataHora may end in ".0"; the pattern accepts the value with or without it.
        assertTrue(banco.getDataHora().matches(hoje + " \\d\\d:\\d\\d:\\d\\d(\\.0)?"));
        assertTrue(banco.getHora().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void transacaoVoltaAoSavepoint() throws Exception {
        insere("Ana");
        // From here on, statements on banco's connection stay in an open transaction until
        // commitTransaction.
        banco.desativarAutoCommit();
        insere("Bia");
        // The savepoint comes after Bia's insert, so rolling back to it undoes only the delete.
        Savepoint antes = banco.createSavePointTransaction("antes");
        banco.executeUpdate(banco.getDelete(TABELA, (Condicao[]) null));
        assertTrue(todas().isEmpty());
        banco.rollBackTransaction(antes);
        banco.commitTransaction();
        banco.ativarAutoCommit();
        // A second connection sees only committed rows, so a count of 2 shows that both Ana and
        // Bia were committed.
        Banco outro = novoBanco();
        ResultSet rs = outro.executeQuery(outro.getPreparedStatement("SELECT COUNT(*) FROM pessoa_tbl"));
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
        outro.desconecta();
    }

    @Test
    public void linhasViramObjetos() throws Exception {
        insere("Ana");
        insere("Bia");
        ResultSetFLI<Pessoa> fli = new ResultSetFLI<Pessoa>(banco.executeQuery(banco.getPreparedStatement("SELECT * FROM pessoa_tbl ORDER BY id")), Pessoa.class);
        assertEquals(2, fli.getRowCount());
        // getCampos lists the column labels in the table's order.
        assertArrayEquals(new Object[] {"id", "nome", "nascimento", "saldo", "pontos"}, fli.getCampos());
        Pessoa ana = fli.toVector().get(0);
        assertEquals(Integer.valueOf(1), ana.getId());
        assertEquals("Ana", ana.getNome());
        assertEquals("1990-05-17", ana.getNascimento().toString());
        assertEquals(new BigDecimal("10.50"), ana.getSaldo());
        assertEquals(BigInteger.valueOf(7), ana.getPontos());
        // getRow counts from 1. Row 2 is Bia, and row 3, one past the end, gives null.
        assertEquals("Bia", fli.getRow(2).getNome());
        assertNull(fli.getRow(3));

        // JDBC escape syntax for calling the stored procedure.
        java.sql.CallableStatement cs = banco.getCallableStatement("{call pessoas_por_nome(?)}");
        cs.setString(1, "B%");
        Vector<Pessoa> bs = new ResultSetFLI<Pessoa>(cs.executeQuery(), Pessoa.class).toVector();
        assertEquals(1, bs.size());
        assertEquals(Integer.valueOf(2), bs.get(0).getId());

        // Running cs again with a pattern that matches nothing gives a ResultSetFLI with no rows
        // and an empty vector.
        cs.setString(1, "Z%");
        ResultSetFLI<Pessoa> vazio = new ResultSetFLI<Pessoa>(cs.executeQuery(), Pessoa.class);
        assertEquals(0, vazio.getRowCount());
        assertTrue(vazio.toVector().isEmpty());
    }

    @Test
    public void alteraLinhasPeloIterador() throws Exception {
        insere("Ana");
        insere("Bia");
        insere("Dan");
        // The result set from getPsUpdateTable can be positioned with absolute and updated in
        // place.
        ResultSet rs = banco.getPsUpdateTable("SELECT * FROM pessoa_tbl").executeQuery();
        ResultSetFLI<Pessoa> fli = new ResultSetFLI<Pessoa>(rs, Pessoa.class);
        Pessoa cid = new Pessoa();
        cid.setNome("Cid");
        cid.setPontos(BigInteger.TEN);
        // Only nome and pontos are set, so Cid's nascimento stays NULL and its id comes from
        // AUTO_INCREMENT.
        fli.insertRow(cid);
        rs.absolute(1);
        rs.updateString("nome", "Oito");
        // Moving to row 1 (Ana) and updating the name saves "Oito".
        fli.update();
        rs.absolute(2);
        rs.updateString("nome", "Nada");
        // The pending "Nada" is dropped before update, so Bia keeps her name.
        fli.cancelRowsUpdate();
        fli.update();
        // Removing row 3 takes out Dan, which leaves Oito, Bia and the inserted Cid.
        fli.remove(3);

        Vector<Pessoa> linhas = todas();
        assertEquals(3, linhas.size());
        assertEquals("Oito", linhas.get(0).getNome());
        assertEquals("Bia", linhas.get(1).getNome());
        assertEquals("Cid", linhas.get(2).getNome());
        assertEquals(BigInteger.TEN, linhas.get(2).getPontos());
        assertNull(linhas.get(2).getNascimento());
    }
}
