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
        HttpURLConnection httpUrl = null;
        httpUrl = (HttpURLConnection) new URL(url).openConnection();
        httpUrl.setDoOutput(true);
        httpUrl.setDoInput(true);
        // The method must be set before getOutputStream opens the request.
        httpUrl.setRequestMethod(metodo);
        if (contentType != null)
            httpUrl.addRequestProperty("content-type", contentType);
        // A null or empty body sends nothing, and the request goes out when the response is read.
        if (envio != null && envio.length > 0) {
            DataOutputStream dos = new DataOutputStream(
                httpUrl.getOutputStream());
            dos.write(envio, 0, envio.length);
            dos.flush();
        }
        DataInputStream dis =
            new DataInputStream(httpUrl.getInputStream());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int t = 0;
        // Each pass reads the count available() reported, then waits one second. Reading ends when
        // available() returns 0.
        while ((t = dis.available()) > 0) {
            System.out.println(t);
            byte[] buffer = new byte[t];
            dis.read(buffer, 0, buffer.length);
            baos.write(buffer, 0, buffer.length);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {}
        }
        return baos.toByteArray();
    }
}
