package cep.util.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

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
        Process p = new ProcessBuilder(
            "/opt/consultasdetrans/pdf/wkhtmltopdf-i386", origem, destino).redirectErrorStream(true).start();
        // The converter's messages are read to the end, so that a full pipe never stops it.
        p.getOutputStream().close();
        InputStream mensagens = p.getInputStream();
        while (mensagens.read() != -1);
        mensagens.close();
        // waitFor blocks until the converter exits and returns its exit status. Any status but 0
        // is a failed conversion.
        if (p.waitFor() != 0)
            throw new IOException("O conversor terminou com o código " + p.exitValue());
        // Returned without checking that the file was written.
        return new File(destino);
    }
}
