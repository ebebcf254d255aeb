package cep.html;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlFixTest {
    private static final String ENTIDADES = "<p>A&ccedil;&atilde;o &eacute; &Uacute;til, n&ordm; 1</p>";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private File pagina(File onde, String nome) throws Exception {
        File f = new File(onde, nome);
        Files.write(f.toPath(), "<p>Ação é Útil, nº 1</p>".getBytes("ISO-8859-1"));
        return f;
    }

    private static String le(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    @Test
    public void umArquivo() throws Exception {
        File f = pagina(pasta.getRoot(), "a.html");
        HtmlFix.fix(f.getPath());
        assertEquals(ENTIDADES, le(f));
    }

    @Test
    public void umaPasta() throws Exception {
        File a = pagina(pasta.getRoot(), "a.html");
        File b = pagina(pasta.getRoot(), "b.html");
        pasta.newFolder("sub");
        HtmlFix.fix(pasta.getRoot().getPath());
        assertEquals(ENTIDADES, le(a));
        assertEquals(ENTIDADES, le(b));
    }
}
