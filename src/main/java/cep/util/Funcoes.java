/*
 * Static helpers that pad or cut numbers and text to a fixed width, format the current time or
 * convert a date string between SimpleDateFormat patterns, and strip characters other than ASCII
 * digits and letters.
 */
package cep.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Classe de funcoes auxiliares
 */
public class Funcoes {
    /**
     * Recebe um numero inteiro, um tamanho da String e reecebe uma string de
     * tamanho 'tamanho' com robustez
     * 
     * @param _numero
     *            : inteiro
     * @param _tamanho
     *            : tamanho desejado
     * @return String em detrimento do numero, preenchida com zeros a esquerda
     */
    public static String ajustaTamanho(int _numero, int _tamanho) {
        // converte para String
        String texto = String.valueOf(_numero);
        // colocar tamanho correto
        while (texto.length() < _tamanho)
            texto = '0' + texto;
        // Keeps the rightmost digits when the number is too long: 12345 with size 3 gives "345",
        // while 7 with size 3 is padded to "007".
        if (texto.length() > _tamanho)
            texto = texto.substring(texto.length() - _tamanho);
        return texto;
    }
    
    public static String ajustaTamanho(String _texto, int _tamanho) {
        return Funcoes.ajustaTamanho(_texto, " ", _tamanho, false);
    }
    
    /**
     * Pads with caracter on the right, or on the left when numeral is true, then cuts to the
     * leftmost _tamanho characters; null counts as empty, so ("7", "0", 3, true) gives "007" and
     * ("abcdef", " ", 4, false) gives "abcd".
     */
    public static String ajustaTamanho(String _texto, String caracter,
        int _tamanho, boolean numeral) {
        if (_texto == null)
            _texto = "";
        if (_texto.length() == _tamanho)
            return _texto;
        while (_texto.length() < _tamanho) {
            if (numeral)
                _texto = caracter + _texto;
            else
                _texto += caracter;
        }
        if (_texto.length() > _tamanho)
            _texto = _texto.substring(0, _tamanho);
        return _texto;
    }
    
    public static String getTimeStamp(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }
    
    public static String formataData(String formatoOriginal, String formatoFinal,
        String data) throws ParseException {
        return new SimpleDateFormat(formatoFinal).format(new SimpleDateFormat(
            formatoOriginal).parse(data));
    }
    
    public static String clearNotNumberChar(String _texto) {
        _texto = _texto.toLowerCase();
        char[] c = _texto.toCharArray();
        for (int cont = 0; cont < c.length; cont++) {
            // Lowercasing first lets the single a-z range (codes 97 to 122) cover both cases;
            // every other character, existing spaces included, becomes a space and is removed
            // below, so "AB-12 c" gives "ab12c".
            if (!((c[cont] >= 48 && c[cont] <= 57) || (c[cont] >= 97 && c[cont] <= 122)))
                c[cont] = ' ';
        }
        _texto = new String(c);
        return _texto.replaceAll(" ", "");
    }
    
    public static String clearNotNumber(String _texto) {
        _texto = _texto.toLowerCase();
        char[] c = _texto.toCharArray();
        for (int cont = 0; cont < c.length; cont++) {
            if (!(c[cont] >= 48 && c[cont] <= 57))
                c[cont] = ' ';
        }
        _texto = new String(c);
        return _texto.replaceAll(" ", "");
    }
}
