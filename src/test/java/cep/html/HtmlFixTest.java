/*
 * Writes a page with accented letters in a given charset and runs HtmlFix.fix on either a file
 * path or a folder path. It then reads the file back in that same charset and expects each
 * accented letter replaced by its named entity. The folder case holds one ISO-8859-1 file, one
 * UTF-8 file and an empty subfolder, so fix has to handle both encodings and pass over the
 * subfolder.
 */
package cep.html;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlFixTest {
    // ª has no entity in Acentuacao and stays as it was, in the file's own encoding
    private static final String ENTIDADES = "<p>A&ccedil;&atilde;o &eacute; &Uacute;til, n&ordm; 1, 1ª</p>";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private File pagina(File onde, String nome, String charset) throws Exception {
        File f = new File(onde, nome);
        // The same text is encoded with the charset given: ISO-8859-1 stores each accented letter
        // in one byte, UTF-8 in two.
        Files.write(f.toPath(), "<p>Ação é Útil, nº 1, 1ª</p>".getBytes(charset));
        return f;
    }

    private static String le(File f, String charset) throws Exception {
        // The file is read back with the charset it was written in, so the unreplaced ª compares
        // equal to the expected text.
        return new String(Files.readAllBytes(f.toPath()), charset);
    }

    @Test
    public void umArquivo() throws Exception {
        File f = pagina(pasta.getRoot(), "a.html", "UTF-8");
        HtmlFix.fix(f.getPath());
        assertEquals(ENTIDADES, le(f, "UTF-8"));
    }

    @Test
    public void umaPasta() throws Exception {
        File a = pagina(pasta.getRoot(), "a.html", "ISO-8859-1");
        File b = pagina(pasta.getRoot(), "b.html", "UTF-8");
        pasta.newFolder("sub");
        HtmlFix.fix(pasta.getRoot().getPath());
        assertEquals(ENTIDADES, le(a, "ISO-8859-1"));
        assertEquals(ENTIDADES, le(b, "UTF-8"));
    }
}
