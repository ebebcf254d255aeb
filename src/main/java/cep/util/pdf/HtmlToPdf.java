package cep.util.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HtmlToPdf {
    /**
     * Created once at class load; the private constructor blocks other instances.
     */
    private static HtmlToPdf This = new HtmlToPdf();
    
    public static File converter(final String origem, final String destino)
        throws FileNotFoundException, IOException, InterruptedException {
        return This._converter(origem, destino);
    }
    
    private HtmlToPdf() {
    }
    
    private File _converter(final String origem, final String destino)
        throws FileNotFoundException, IOException, InterruptedException {
        File o = new File(origem);
        // Only the source is checked. The destination is left to the converter.
        if (!o.exists())
            throw new FileNotFoundException("O arquivo de origem não existe");
        // argumentos separados para que os caminhos nao sejam quebrados em opcoes extras
        Process p = Runtime.getRuntime().exec(new String[] {
            "/opt/consultasdetrans/pdf/wkhtmltopdf-i386", origem, destino });
        // waitFor blocks until the converter exits and returns its exit status. Only status 0
        // leaves the loop.
        while (p.waitFor() != 0) {
            Thread.sleep(500);
        }
        // Returned without checking that the file was written.
        return new File(destino);
    }
}
