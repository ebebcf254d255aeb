/*
 * Loads the log under the folder given as the first argument, or target/exemplo-log, writes one
 * line and prints where the day's file is. It then builds a list of two Produto items and
 * serializes it inside an ObjetoSerial built on a 16-character key. A second ObjetoSerial on the
 * same key decodes those bytes. The received object carries only a class name and raw bytes, so
 * the list is rebuilt by handing getDados to a fresh ObListSerial of Produto.
 */
import cep.log.Log;

import java.io.File;

import pub.serializacao.ObListSerial;
import pub.serializacao.ObjetoSerial;
import pub.serializacao.Serializavel;
import pub.serializacao.stream.SerializavelInputStream;
import pub.serializacao.stream.SerializavelOutputStream;

/**
 * A caller of the library: writes a line to the day's log, then sends a list of its own items
 * through an encrypted ObjetoSerial and reads it back.
 */
public class Exemplo {
    /**
     * serializar writes the name, then the quantity. deserializar must read them in that same
     * order; it fills this instance and returns it.
     */
    public static class Produto implements Serializavel {
        private String nome;
        private int quantidade;

        public Produto() {
        }

        public Produto(String nome, int quantidade) {
            this.nome = nome;
            this.quantidade = quantidade;
        }

        public String getNomeClasse() {
            return "Produto";
        }

        public byte[] serializar() throws Exception {
            SerializavelOutputStream sos = SerializavelOutputStream.newInstance();
            sos.writeUTF(nome);
            sos.writeInt(quantidade);
            return sos.toByteArray();
        }

        public Serializavel deserializar(byte[] dados) throws Exception {
            SerializavelInputStream sis = SerializavelInputStream.newInstance(dados);
            nome = sis.readUTF();
            quantidade = sis.readInt();
            return this;
        }

        public String toString() {
            return nome + " x" + quantidade;
        }
    }

    public static void main(String[] args) throws Exception {
        String pasta = args.length > 0 ? args[0] : "target/exemplo-log";
        Log.carregar(pasta);
        Log.escreveLog("exemplo iniciado");
        // The printed path is built the same way LogTest finds the day's file: the folder, then
        // getFileLogDia, then ".log".
        System.out.println("log do dia: " + new File(pasta, Log.getFileLogDia() + ".log").getPath());

        ObListSerial<Produto> lista = new ObListSerial<Produto>(Produto.class);
        lista.add(new Produto("caneta", 3));
        lista.add(new Produto("caderno", 1));

        // The key is 16 characters long, the size the tests use for AES keys.
        String chave = "chave16bytes1234";
        byte[] enviado = new ObjetoSerial(chave, lista).serializar();

        // Decoding needs the same key; SerializacaoTest shows that another key of the same length
        // throws IllegalArgumentException.
        ObjetoSerial recebido = new ObjetoSerial(chave).deserializar(enviado);
        ObListSerial<Produto> lida = new ObListSerial<Produto>(Produto.class);
        // The decoded bytes carry no item type, so Produto.class has to be given again.
        lida.deserializar(recebido.getDados());
        System.out.println(recebido.getNomeClasse() + " (" + enviado.length + " bytes cifrados): " + lida);
    }
}
