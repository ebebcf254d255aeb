/*
 * Holds ORDER BY terms as a list of strings, each a column name with an optional direction suffix,
 * for callers to join into the clause.
 */
package cep.persistencia.bd.query;

import java.util.Vector;

@SuppressWarnings("serial")
public class OrderBy extends Vector<String> {
    public static String	OR_DESC	= " DESC";
    public static String	OR_ASC	= " ASC";
    
    public OrderBy() {
        this(new Vector<String>());
    }
    
    public OrderBy(Vector<String> _campos) {
        super(_campos);
    }
    
    public OrderBy(String... _campos) {
        this();
        for (int cont = 0; cont < _campos.length; cont++)
            addElement(_campos[cont]);
    }
    
    /**
     * Concatenates with no separator; the leading space in OR_DESC and OR_ASC gives "nome DESC".
     */
    public void addCampo(String _campo, String _op) {
        addElement(_campo + _op);
    }
    
    public void addCampo(String _campo) {
        addCampo(_campo, "");
    }
}
