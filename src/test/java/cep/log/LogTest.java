/*
 * Points Log at a temporary folder and writes a plain line, a list, a message with an exception, a
 * prepared statement and an object. It then reads the day's file back. Plain entries appear as one
 * timestamped line each. The exception, query and object entries also leave a marker line
 * LOG_ERRO[path], LOG_QUERY[path] or LOG_TOSTRING[path], whose file lies in the erro, query or
 * to_string subfolder.
 */
package cep.log;

import static org.junit.Assert.*;

import cep.persistencia.BancoTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest {
    /**
     * Matches the timestamp prefix plus a space, for example "[17/05/1990 10:20:30] ".
     */
    private static final String HORA = "\\[\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\] ";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private static String le(String arquivo) throws Exception {
        return new String(Files.readAllBytes(new File(arquivo).toPath()), "UTF-8");
    }

    /** The file that the day's line MARCA[...] names, which must lie in the folder given. */
    private static String entrada(String dia, String marca, File pasta) throws Exception {
        // Group 1 is the text between the brackets. The dot does not match a newline, so the
        // greedy .* stops at the last ] on that same line.
        Matcher m = Pattern.compile("\n" + HORA + marca + "\\[(.*)\\]").matcher(dia);
        assertTrue(marca, m.find());
        assertEquals(pasta.getCanonicalFile(), new File(m.group(1)).getParentFile().getCanonicalFile());
        return le(m.group(1));
    }

    @Test
    public void cadaEntradaVaiParaSeuArquivo() throws Exception {
        File raiz = pasta.getRoot();
        Log.carregar(raiz.getPath(), false);
        Log.escreveLog("primeira linha");
        // A list is written as one line per element, "um" and then "dois".
        Log.escreveLog(Arrays.asList("um", "dois"));
        Log.escreveLog("ao ler", new IllegalStateException("falhou"));
        // The prepared statement comes from the database named in teste.properties, through
        // BancoTest.novoBanco.
        Log.escreveLog(BancoTest.novoBanco().getPreparedStatement("SELECT 1"));
        Log.escreveToString(new StringBuilder("objeto"));

        String dia = le(raiz + "/" + Log.getFileLogDia() + ".log");
        for (String linha : new String[] {"primeira linha", "um", "dois", "ao ler"}) {
            // The leading \n anchors each match at the start of a line, and \r? accepts either
            // line separator.
            assertTrue(linha, Pattern.compile("\n" + HORA + linha + "\r?\n").matcher(dia).find());
        }
        String erro = "java.lang.IllegalStateException: falhou";
        // The exception entry writes the message line, then the exception's text again, followed
        // by stack frames starting in this test class.
        assertTrue(Pattern.compile("\n" + HORA + erro + "\r?\n" + erro + "\r?\n\tat cep.log.LogTest").matcher(dia).find());
        assertTrue(entrada(dia, "LOG_ERRO", new File(raiz, "erro")).startsWith(erro + System.lineSeparator() + "\tat cep.log.LogTest"));
        assertTrue(entrada(dia, "LOG_QUERY", new File(raiz, "query")).endsWith("SELECT 1"));
        assertTrue(entrada(dia, "LOG_TOSTRING", new File(raiz, "to_string")).endsWith("] objeto"));
    }
}
