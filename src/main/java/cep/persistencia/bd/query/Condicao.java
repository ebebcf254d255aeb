package cep.persistencia.bd.query;

import java.util.regex.Matcher;

/**
 * Classe que representa uma condição de um Criteria.
 * A condição pode ser utilizada de diversas maneiras e formas
 * 
 */
public class Condicao {
    /**
     * Each operator template holds a single # that the constructors replace with the value; IN and
     * NOT IN wrap it in parentheses, so the value must already be a comma-separated list.
     */
    public static final String	OP_IGUAL		= " = # ";
    public static final String	OP_DIFERENTE	= " != # ";
    public static final String	OP_LIKE			= " LIKE # ";
    public static final String	OP_MAIOR		= " > # ";
    public static final String	OP_MENOR		= " < # ";
    public static final String	OP_IMAIOR		= " >= # ";
    public static final String	OP_IMENOR		= " <= # ";
    public static final String	OP_BETWEEN		= " BETWEEN # ";
    public static final String	OP_IN			= " IN (#)";
    public static final String	OP_NOT_IN		= " NOT IN (#)";
    public static final String	OP_AND			= " AND ";
    public static final String	OP_OR			= " OR ";
    public static final String	OP_IS			= " IS #";
    public static final String	OP_IS_NOT		= " IS NOT #";
    
    private String				campo;
    private String				tipoCondicao;
    private String				tipoConcat;
    
    public Condicao(String _campo) {
        // Defaults to equality against a "?" placeholder, left unquoted so it stays a bind marker.
        this(_campo, "?", Condicao.OP_IGUAL, false);
    }
    
    public Condicao(String campo, String tipoCondicao, boolean string) {
        // The "?" placeholder is never quoted, text or not: the bound value carries its own type.
        this(campo, "?", tipoCondicao, false);
    }
    
    public Condicao(String campo, String valor, String tipoCondicao,
        boolean string) {
        this.campo = campo;
        if (string) // verifica se é string (por causa das aspas simples)
            valor = Condicao.literal(valor);
        // quoteReplacement makes any $ or \ in the value literal text. Every # in the template is
        // replaced.
        this.tipoCondicao = tipoCondicao.replaceAll("#", Matcher.quoteReplacement(valor));
        // Conditions built without an explicit joiner are combined with AND.
        this.tipoConcat=Condicao.OP_AND;
    }
    
    /**
     * A null Integer becomes the text "null", giving " = null ".
     */
    public Condicao(String campo, Integer valor, String tipoCondicao) {
        this(campo, String.valueOf(valor), tipoCondicao, false);
    }
    
    /**
     * Construtor completo
     * 
     * @param campo
     * @param valor
     * @param tipoCondicao
     * @param tipoConcat
     *            - Condicao.OP_AND ou Condicao.OP_OR
     * @param string
     */
    public Condicao(String campo, String valor, String tipoCondicao,
        String tipoConcat, boolean string) {
        this.campo = campo;
        if (string) // verifica se é string (por causa das aspas simples)
            valor = Condicao.literal(valor);
        this.tipoCondicao = tipoCondicao.replaceAll("#", Matcher.quoteReplacement(valor));
        this.tipoConcat = tipoConcat;
    }
    
    /**
     * Wraps the value in single quotes and doubles inner quotes: O'Neil becomes 'O''Neil'. A null
     * value becomes 'null'.
     */
    private static String literal(String valor) {
        return "'" + String.valueOf(valor).replace("'", "''") + "'";
    }
    
    public String getCampo() {
        return campo;
    }
    
    public String getTipoCondicao() {
        return tipoCondicao;
    }
    
    public void setCampo(String campo) {
        this.campo = campo;
    }
    
    /**
     * Stored as given, with no # substitution or quoting.
     */
    public void setTipoCondicao(String tipoCondicao) {
        this.tipoCondicao = tipoCondicao;
    }
    
    public String getTipoConcat() {
        return tipoConcat;
    }
    
    public String toString() {
        // campo "nome" with OP_IGUAL and "?" gives "nome  = ? ", with two spaces.
        return campo + " " + tipoCondicao;
    }
}
