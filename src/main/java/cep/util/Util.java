/*
 * Turns underscore-separated names into camelCase after removing every "_tbl", so
 * "cliente_endereco_tbl" becomes "clienteEndereco".
 */
package cep.util;

public class Util {
    public static String toCamelCase(final String s) {
        return Util.toCamelCase(s, false);
    }
    
    public static String toCamelCase(String s, boolean primeiraMaiuscula) {
        s = s.replaceAll("_tbl", "").trim();
        final String[] nova = s.split("_");
        s = "";
        for (int idx = 0; idx < nova.length; idx++) {
            final String elem = nova[idx];
            // The first part is kept as written; empty parts are skipped.
            if (idx == 0 && !primeiraMaiuscula)
                s += elem;
            else if (elem.length() > 0)
                s += elem.substring(0, 1).toUpperCase() + elem.substring(1);
        }
        return s;
    }
}
