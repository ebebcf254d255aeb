/*
 * Runs an HTTP server in the same process on a free loopback port. Its /eco handler replies with
 * the request method, the Content-Type and the body. It sends the first four bytes, pauses 50 ms,
 * then sends the rest. WebConnect.enviar must return the whole reply, not just the first piece,
 * for a POST with a body and a GET without one, three times each on the same server.
 */
package cep.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

public class WebConnectTest {
    @Test
    public void respostaVemInteira() throws Exception {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // answers with what it received, in two pieces some time apart
        servidor.createContext("/eco", troca -> {
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            InputStream in = troca.getRequestBody();
            for (int b; (b = in.read()) != -1; ) corpo.write(b);
            byte[] resposta = (troca.getRequestMethod() + " " + troca.getRequestHeaders().getFirst("Content-Type") + " " + corpo).getBytes("UTF-8");
            // The response length is declared before any bytes are sent, and the client must keep
            // reading through the pause until all of them arrive.
            troca.sendResponseHeaders(200, resposta.length);
            OutputStream out = troca.getResponseBody();
            out.write(resposta, 0, 4);
            out.flush();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {}
            out.write(resposta, 4, resposta.length - 4);
            out.close();
        });
        servidor.start();
        try {
            String url = "http://localhost:" + servidor.getAddress().getPort() + "/eco";
            for (int vez = 0; vez < 3; vez++) {
                assertEquals("POST text/plain oi", new String(WebConnect.enviar(url, "POST", "text/plain", "oi".getBytes()), "UTF-8"));
                // With no content type the header is absent, so getFirst returns null, and the
                // empty body leaves a trailing space: "GET null ".
                assertEquals("GET null ", new String(WebConnect.enviar(url, "GET", null, null), "UTF-8"));
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            servidor.stop(0);
        }
    }
}
