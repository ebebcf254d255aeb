/*
 * Stand-in for the SMS server that cep.modemsms.ConectaSMS talks to; it sends no SMS, it records them.
 * It speaks the client's protocol over a raw socket: one read is one request, one write is one reply.
 *   100100 + user (6) + password (10)             -> 100101 + user when both match, else 100102
 *   100200 + origin (12) + destination (12) + text -> 100201 + destination after a login on that
 *                                                     connection, else 100202
 *   any other operation                            -> 100900 + the operation
 * Each accepted message is recorded as "origin;destination;text", one a line, in the file given,
 * or on standard output without one.
 *
 * Start: java stubs/ServidorSMS.java PORT USER PASSWORD [FILE]   (listens on the loopback address)
 */
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServidorSMS {
    private static String usuario;
    private static String senha;
    private static PrintWriter registro;

    public static void main(String[] args) throws Exception {
        usuario = args[1];
        senha = args[2];
        registro = args.length > 3 ? new PrintWriter(new FileWriter(args[3], true), true) : new PrintWriter(System.out, true);
        try (ServerSocket servidor = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                Socket cliente = servidor.accept();
                new Thread(() -> atende(cliente)).start();
            }
        }
    }

    private static void atende(Socket cliente) {
        boolean logado = false;
        byte[] buffer = new byte[65536];
        try (Socket s = cliente; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            int lidos;
            while ((lidos = in.read(buffer)) > 0) {
                String pedido = new String(buffer, 0, lidos);
                String op = campo(pedido, 0, 6);
                String resposta;
                if (op.equals("100100")) {
                    logado = campo(pedido, 6, 12).trim().equals(usuario) && campo(pedido, 12, 22).trim().equals(senha);
                    resposta = logado ? "100101" + usuario : "100102";
                } else if (op.equals("100200")) {
                    String destino = campo(pedido, 18, 30).trim();
                    if (logado) {
                        registro.println(campo(pedido, 6, 18).trim() + ";" + destino + ";" + pedido.substring(Math.min(30, pedido.length())));
                        resposta = "100201" + destino;
                    } else {
                        resposta = "100202";
                    }
                } else {
                    resposta = "100900" + op;
                }
                out.write(resposta.getBytes());
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String campo(String pedido, int inicio, int fim) {
        return pedido.substring(Math.min(inicio, pedido.length()), Math.min(fim, pedido.length()));
    }
}
