/*
 * Runs HtmlToPdf.converter on a page in a temporary folder and checks that the returned file
 * starts with the PDF signature "%PDF". A source that doesn't exist must give
 * FileNotFoundException. A source the converter can't load must end in IOException within 30
 * seconds.
 */
package cep.util.pdf;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlToPdfTest {
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void htmlViraPdf() throws Exception {
        File html = pasta.newFile("pagina.html");
        Files.write(html.toPath(), "<html><body><h1>Relatorio</h1></body></html>".getBytes());
        File pdf = HtmlToPdf.converter(html.getPath(), new File(pasta.getRoot(), "pagina.pdf").getPath());
        // ISO-8859-1 maps each byte to one char, so the first four bytes read as exactly four
        // characters.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "ISO-8859-1"));
    }

    @Test(expected = FileNotFoundException.class)
    public void origemInexistente() throws Exception {
        // Neither file is created, so the source path does not exist.
        HtmlToPdf.converter(new File(pasta.getRoot(), "nada.html").getPath(), new File(pasta.getRoot(), "nada.pdf").getPath());
    }

    /**
     * The timeout fails the test if the converter never returns.
     */
    @Test(timeout = 30000, expected = IOException.class)
    public void conversorQueFalha() throws Exception {
        // a folder exists, but the converter can't load it and exits with status 1
        HtmlToPdf.converter(pasta.newFolder("pasta.html").getPath(), new File(pasta.getRoot(), "pasta.pdf").getPath());
    }
}
