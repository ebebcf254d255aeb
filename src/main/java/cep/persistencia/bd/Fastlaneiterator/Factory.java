/*
 * Builds one object of the given class from the current row of a ResultSet by reflection: each
 * column label, passed through Util.toCamelCase, is matched to a declared field, the column is
 * read with the getter that suits the field's type, and the value goes to a public setter named
 * "set" plus Util.toCamelCase(label, true). ResultSetFLI calls create once per row it visits.
 */
package cep.persistencia.bd.Fastlaneiterator;

import cep.util.Util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;
import java.util.HashMap;

public class Factory<T> {

    private Class<T> ref;

    public Factory(Class<T> _ref) {
        ref = _ref;
    }

    public T create(ResultSet _rs) throws Exception {
        // Needs an accessible no-argument constructor; only fields declared on the class itself
        // are matched, not inherited ones.
        T t = ref.newInstance();
        ResultSetMetaData metaData = _rs.getMetaData();
        HashMap<String, Field> atributos = new HashMap<String, Field>();
        Field[] fields = t.getClass().getDeclaredFields();
        for (Field f : fields) {
            atributos.put(f.getName(), f);
        }
        for (int cont = 1; cont <= metaData.getColumnCount(); cont++) {
            String label = metaData.getColumnLabel(cont);
            Object valor = null;
            Field field = atributos.get(Util.toCamelCase(label));
            if (field != null) {
                if (field.getType().equals(String.class)) {
                    valor = _rs.getString(label);
                } else if (field.getType().equals(Integer.class)) {
                    // Parsing from the string keeps SQL NULL as null, so the setter is skipped and
                    // the field keeps its default.
                    if(_rs.getString(label)!=null){
                        valor = Integer.parseInt(_rs.getString(label));
                    }
                } else if (field.getType().equals(Date.class)) {
                    valor = _rs.getDate(label);
                } else if (field.getType().equals(BigDecimal.class)) {
                    valor = _rs.getBigDecimal(label);
                } else if (field.getType().equals(BigInteger.class)) {
                    // Read through getInt, so SQL NULL becomes 0 and the setter is still called;
                    // fields of any other type are left unset.
                    valor = BigInteger.valueOf(_rs.getInt(label));
                }
                if (valor != null) {
                    t.getClass().getMethod("set" + Util.toCamelCase(label, true), field.getType()).invoke(t, valor);
                }
            }
        }
        return t;
    }
}
