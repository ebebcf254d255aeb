/*
 * Pins down helper behavior by example: padding and cutting to a fixed width, stripping non-digit
 * or non-alphanumeric characters, and camel-casing names with underscores. It also covers hex
 * encoding both ways, converting dates between patterns, including inputs that don't parse, and
 * reflective calls and field writes on the nested Alvo class.
 */
package cep.util;

import static org.junit.Assert.*;

import cep.persistencia.reflection.Reflection;
import cep.util.data.Data;
import cep.util.hexa.Hexadecimal;

import java.text.ParseException;

import org.junit.Test;

public class UtilitariosTest {
    /**
     * Alvo is public and static, with a public field and a public static method, and Reflection
     * reaches them by name.
     */
    public static class Alvo {
        public String nome;

        public static String junta(String a, Integer b) {
            return a + b;
        }
    }

    @Test
    public void ajustaTamanhoPreencheECorta() {
        // Numbers are padded on the left with 0, and when too long they keep their rightmost
        // digits: 12345 cut to 3 gives "345". Strings are padded on the right with spaces and cut
        // from the end. null becomes all spaces. In the four-argument form, true puts the given
        // fill on the left.
        assertEquals("007", Funcoes.ajustaTamanho(7, 3));
        assertEquals("345", Funcoes.ajustaTamanho(12345, 3));
        assertEquals("00012", Funcoes.ajustaTamanho("12", "0", 5, true));
        assertEquals("ab  ", Funcoes.ajustaTamanho("ab", 4));
        assertEquals("ab", Funcoes.ajustaTamanho("abc", 2));
        assertEquals("   ", Funcoes.ajustaTamanho(null, 3));
    }

    @Test
    public void limpaTexto() {
        assertEquals("1198765432", Funcoes.clearNotNumber("(11) 9876-5432"));
        // Letters are lowercased and digits kept, while spaces, the hyphen and ç are dropped:
        // "AB-12 ç c" gives "ab12c".
        assertEquals("ab12c", Funcoes.clearNotNumberChar("AB-12 ç c"));
        assertEquals("nomeCompleto", Util.toCamelCase("nome_completo"));
        // With true, the first letter is uppercased and the trailing _tbl is dropped.
        assertEquals("PessoaFisica", Util.toCamelCase("pessoa_fisica_tbl", true));
    }

    @Test
    public void hexadecimal() {
        assertEquals("0aff00", Hexadecimal.valueOf(new byte[] {10, (byte) 255, 0}));
        // Each pair of hex digits becomes one char: 0a is a newline, ff is ÿ and 41 is A.
        assertEquals("\n\u00ffA", Hexadecimal.toString("0aff41"));
    }

    @Test
    public void datasConvertidas() throws Exception {
        // The arguments are the source pattern, then the target pattern, then the value.
        assertEquals("1990-05-17", Data.formatDate("dd/MM/yyyy", "yyyy-MM-dd", "17/05/1990"));
        assertEquals("17/05/1990", Data.getDataBr("1990-05-17 10:20:30", Data.ddMMYYYY));
        assertEquals("1990-05-17", Data.getDataBanco("17/05/1990", "yyyy-MM-dd"));
        // getHoraBanco keeps only the hour and minute.
        assertEquals("10:20", Data.getHoraBanco("1990-05-17 10:20:30"));
        assertEquals("1990-05-17", Data.getDataBanco("1990-05-17 10:20:30"));
        assertEquals("17-05-1990 10:20:30", Data.converteDataHoraBanco("1990-05-17 10:20:30"));
        assertEquals("17/05/1990", Funcoes.formataData("yyyy-MM-dd", Data.ddMMYYYY, "1990-05-17"));
    }

    @Test
    public void datasQueNaoSeLeem() {
        // Per the expected values, formatDate and getDataBanco give back an input that doesn't fit
        // as it was, and getDataBr turns the hyphens into slashes and drops what follows the
        // space.
        assertEquals("ontem", Data.formatDate("dd/MM/yyyy", "yyyy-MM-dd", "ontem"));
        assertEquals("x/y", Data.getDataBr("x-y 10:20", Data.ddMMYYYY));
        assertEquals("1990-05-17", Data.getDataBanco("1990-05-17", "yyyy"));
        try {
            // converteDataBanco, by contrast, throws ParseException on a date with no time part,
            // and formataData does the same on "ontem".
            Data.converteDataBanco("1990-05-17");
            fail();
        } catch (ParseException e) {
        }
        try {
            Funcoes.formataData("yyyy-MM-dd", Data.ddMMYYYY, "ontem");
            fail();
        } catch (ParseException e) {
        }
    }

    @Test
    public void reflexao() throws Exception {
        Reflection r = Reflection.getInstance(Alvo.class.getName());
        // Finds the static junta by name from the argument values. 1 is passed as an Integer, and
        // "a" + 1 gives "a1".
        assertEquals("a1", r.invokeMethod("junta", new Object[] {"a", 1}));
        Alvo alvo = new Alvo();
        r.setFieldValue("nome", alvo, "Ana");
        assertEquals("Ana", alvo.nome);
    }
}
