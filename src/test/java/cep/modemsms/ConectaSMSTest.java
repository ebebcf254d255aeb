/*
 * Starts a stub SMS server as a separate java process on a free port and waits until it accepts
 * connections. It then drives ConectaSMS against the stub. Login must succeed only with the
 * configured user and password. After login, enviarSMS must return an id, and the stub records
 * "from;to;text" in a temporary file. Settings come from teste.properties with server.port
 * overwritten, and the process is destroyed after all tests.
 */
package cep.modemsms;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConectaSMSTest {
    private static Properties propriedades = new Properties();
    private static File registro;
    private static Process servidor;

    @BeforeClass
    public static void iniciaServidor() throws Exception {
        propriedades.load(ConectaSMSTest.class.getResourceAsStream("/teste.properties"));
        int porta;
        // Port 0 makes the system choose a free port. The probe socket is closed so the stub can
        // bind that number.
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        propriedades.setProperty("server.port", String.valueOf(porta));
        registro = File.createTempFile("sms", ".txt");
        registro.deleteOnExit();
        // The java launcher runs the single source file directly. Its arguments are the port, the
        // user, the password and the file the stub writes to.
        servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServidorSMS.java", String.valueOf(porta),
            propriedades.getProperty("server.usuario"), propriedades.getProperty("server.senha"), registro.getPath()).inheritIO().start();
        // Tries to connect up to 151 times, 200 ms apart, which is about 30 seconds, then rethrows
        // the last IOException.
        for (int tentativa = 0; ; tentativa++) {
            try (Socket s = new Socket(propriedades.getProperty("server.host"), porta)) {
                return;
            } catch (IOException e) {
                if (tentativa == 150) throw e;
                Thread.sleep(200);
            }
        }
    }

    @AfterClass
    public static void paraServidor() {
        servidor.destroy();
    }

    private static ConectaSMS conecta(String senha) throws IOException {
        // Works on a copy, so changing the password affects only this connection and leaves the
        // shared properties as they were.
        Properties p = (Properties) propriedades.clone();
        p.setProperty("server.senha", senha);
        ConectaSMS sms = new ConectaSMS(p);
        sms.conectaSocket();
        return sms;
    }

    @Test
    public void loginConfereUsuarioESenha() throws Exception {
        ConectaSMS certo = conecta(propriedades.getProperty("server.senha"));
        assertTrue(certo.login());
        certo.fechaSocket();
        ConectaSMS errado = conecta("outra");
        assertFalse(errado.login());
        errado.fechaSocket();
    }

    @Test
    public void enviaSmsDepoisDoLogin() throws Exception {
        ConectaSMS sms = conecta(propriedades.getProperty("server.senha"));
        assertTrue(sms.login());
        assertEquals("100201551199999999", sms.enviarSMS("551100000000", "551199999999", "ola, mundo"));
        sms.fechaSocket();
        // The record file must hold exactly one line, the sender, receiver and text joined by
        // semicolons.
        assertEquals(Arrays.asList("551100000000;551199999999;ola, mundo"), Files.readAllLines(registro.toPath()));
    }

    @Test(expected = NumberFormatException.class)
    public void arquivoSemPortaNaoConecta() throws Exception {
        // This constructor reads teste.properties as it is, without the server.port set in
        // iniciaServidor, and conectaSocket is expected to fail with NumberFormatException.
        new ConectaSMS(Paths.get(ConectaSMSTest.class.getResource("/teste.properties").toURI()).toString()).conectaSocket();
    }
}
