/*
 * Converts bytes to a lowercase hexadecimal string with two digits per byte, and converts such a
 * string back to characters pair by pair.
 */
package cep.util.hexa;

public class Hexadecimal {
    public static String valueOf(final byte[] _buf) {
        final StringBuffer strbuf = new StringBuffer(_buf.length * 2);
        for (int cont = 0; cont < _buf.length; cont++) {
            // completa com zero a esquerda os valores de um unico digito
            if ((_buf[cont] & 0xff) < 0x10)
                strbuf.append("0");
            strbuf.append(Long.toString(_buf[cont] & 0xff, 16));
        }
        return strbuf.toString();
    }
    
    public static String toString(final String _param) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < _param.length(); i += 2) {
            // Each pair becomes one char, so "ff" gives char 255; an odd-length input throws
            // StringIndexOutOfBoundsException on the last pair.
            final String parte = _param.substring(i, i + 2);
            sb.append((char) Integer.parseInt(parte, 16));
        }
        return sb.toString();
    }
}
