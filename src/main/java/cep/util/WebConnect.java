/*
 * Sends one HTTP request with an optional body and content type and returns the whole response
 * body as bytes, opening, writing and reading the connection in that order within a single call.
 */
package cep.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WebConnect {
    public static byte[] enviar(String url, String metodo,
        String contentType, byte[] envio) throws MalformedURLException, IOException {
        HttpURLConnection httpUrl = (HttpURLConnection) new URL(url).openConnection();
        httpUrl.setDoOutput(true);
        httpUrl.setDoInput(true);
        httpUrl.setRequestMethod(metodo);
        if (contentType != null)
            httpUrl.addRequestProperty("content-type", contentType);
        // A null or empty body skips the write, so no output stream is opened for requests without
        // content.
        if (envio != null && envio.length > 0) {
            DataOutputStream dos = new DataOutputStream(
                httpUrl.getOutputStream());
            dos.write(envio, 0, envio.length);
            dos.close();
        }
        // For HTTP error statuses HttpURLConnection throws IOException here instead of returning
        // the error body.
        DataInputStream dis =
            new DataInputStream(httpUrl.getInputStream());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int t = 0;
        byte[] buffer = new byte[1024];
        // Reads until the stream ends, so the whole body comes back however it arrives.
        while ((t = dis.read(buffer)) != -1) {
            baos.write(buffer, 0, t);
        }
        dis.close();
        return baos.toByteArray();
    }
}
