/*
 * Round-trips data through SerializavelOutputStream and SerializavelInputStream: values are read
 * back in the exact order they were written, nulls are kept, and nothing may be left over. Further
 * tests cover ObListSerial, ObVectorSerial and Objeto, which wrap Serializavel items and keep the
 * class name alongside the bytes. ObjetoSerial is tested with and without an encryption key, and
 * ObVectorSerial is also marshalled to XML with JAXB.
 */
package pub.serializacao;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.bind.JAXB;

import org.junit.Test;

import pub.serializacao.stream.SerializavelInputStream;
import pub.serializacao.stream.SerializavelOutputStream;

public class SerializacaoTest {
    /**
     * serializar writes the name, then the value. writeUTF2 accepts null, so B's null name comes
     * back as null and prints as "null=2".
     */
    public static class Item implements Serializavel {
        private String nome;
        private int valor;

        public Item() {
        }

        Item(String nome, int valor) {
            this.nome = nome;
            this.valor = valor;
        }

        public String getNomeClasse() {
            return "Item";
        }

        public byte[] serializar() throws Exception {
            SerializavelOutputStream sos = SerializavelOutputStream.newInstance();
            sos.writeUTF2(nome);
            sos.writeInt(valor);
            return sos.toByteArray();
        }

        public Serializavel deserializar(byte[] dados) throws Exception {
            SerializavelInputStream sis = SerializavelInputStream.newInstance(dados);
            nome = sis.readUTF2();
            valor = sis.readInt();
            return this;
        }

        public String toString() {
            return nome + "=" + valor;
        }
    }

    private static final Item A = new Item("a", 1);
    private static final Item B = new Item(null, 2);

    @Test
    public void fluxosIdaEVolta() throws Exception {
        HashMap<String, String> mapa = new HashMap<String, String>();
        mapa.put("chave", "valor");
        mapa.put("vazio", "");
        // With the pattern, writeDate keeps only the day, so reading back with the same pattern
        // gives midnight of 17/05/1990.
        Date data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1990-05-17 10:20:30");
        SerializavelOutputStream sos = SerializavelOutputStream.newInstance();
        sos.writeHashMapString(mapa);
        sos.writeDate(data);
        sos.writeDate(null);
        sos.writeDate(data, "dd/MM/yyyy");
        sos.writeUTF2(null);
        // A null array and a two-byte array come back as null and {1, 2}, so the stream tells null
        // apart from an array.
        sos.writeByteArray(null);
        sos.writeByteArray(new byte[] {1, 2});
        // Elements are stored as text, so the Integer 3 comes back as the String "3".
        sos.writeVectorUTF(new Vector<Object>(Arrays.asList("x", 3)));
        sos.writeListSerializavel(Arrays.asList(A, B));
        sos.writeVectorSerializavel(new Vector<Item>(Arrays.asList(B)));
        // What writeVectorSerial writes is read back with readVectorSerializavel, which prints
        // "a=1".
        sos.writeVectorSerial(new ObVectorSerial(Item.class, Arrays.asList(A)));
        sos.writeArrayList(new ArrayList<Item>(Arrays.asList(A)));
        sos.writeSerializavel(null);

        SerializavelInputStream sis = SerializavelInputStream.newInstance(sos.toByteArray());
        assertEquals(mapa, sis.readHashMapString());
        assertEquals(data, sis.readDate());
        assertNull(sis.readDate());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-17"), sis.readDate("dd/MM/yyyy"));
        assertNull(sis.readUTF2());
        assertNull(sis.readByteArray());
        assertArrayEquals(new byte[] {1, 2}, sis.readByteArray());
        assertEquals(Arrays.asList("x", "3"), sis.readVectorUTF());
        assertEquals("[a=1, null=2]", sis.readListSerializavel(Item.class).toString());
        // The vector readers' results print without brackets, unlike the list readers' results.
        assertEquals("null=2", sis.readVectorSerializavel(Item.class).toString());
        assertEquals("a=1", sis.readVectorSerializavel(Item.class).toString());
        assertEquals("[a=1]", sis.readArrayList(Item.class).toString());
        assertNull(sis.readSerializavel(Item.class));
        // Zero available bytes shows that each write was matched by a read.
        assertEquals(0, sis.available());
    }

    @Test
    public void listaVetorEObjeto() throws Exception {
        ObListSerial<Item> lista = new ObListSerial<Item>(Item.class);
        lista.add(A);
        lista.add(B);
        assertEquals("[a=1, null=2]", new ObListSerial<Item>(Item.class).deserializar(lista.serializar()).toString());

        ObVectorSerial vetor = new ObVectorSerial(Item.class, Arrays.asList(B, A));
        // ObVectorSerial keeps the order B, A and prints its items joined by ", " without
        // brackets.
        assertEquals("null=2, a=1", new ObVectorSerial(Item.class).deserializar(vetor.serializar()).toString());
        assertEquals(vetor, vetor);
        // Equality compares items in order: the same items in the same order are equal, the
        // swapped order is not.
        assertEquals(vetor, new ObVectorSerial(Item.class, Arrays.asList(B, A)));
        assertNotEquals(vetor, new ObVectorSerial(Item.class, Arrays.asList(A, B)));

        // Objeto keeps the class name from getNomeClasse and the item's bytes. getDados returns
        // those bytes, and a new Item decodes them.
        Objeto objeto = new Objeto(A);
        Objeto lido = objeto.deserializar(objeto.serializar());
        assertEquals("Item", lido.getNomeClasse());
        assertEquals("a=1", new Item().deserializar(lido.getDados()).toString());
    }

    @Test
    public void objetoSerialComESemChave() throws Exception {
        byte[] aberto = new ObjetoSerial(A).serializar();
        assertEquals("a=1", new Item().deserializar(new ObjetoSerial().deserializar(aberto).getDados()).toString());

        String chave = "0123456789abcdef";
        byte[] cifrado = new ObjetoSerial(chave, A).serializar();
        // With a key the stored bytes differ from the unkeyed form.
        assertFalse(Arrays.equals(aberto, cifrado));
        ObjetoSerial lido = new ObjetoSerial(chave).deserializar(cifrado);
        assertEquals("Item", lido.getNomeClasse());
        assertEquals("a=1", new Item().deserializar(lido.getDados()).toString());
        try {
            // Another 16-character key fails with IllegalArgumentException.
            new ObjetoSerial("fedcba9876543210").deserializar(cifrado);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void vetorEmXml() {
        StringWriter xml = new StringWriter();
        JAXB.marshal(new ObVectorSerial(String.class, Arrays.asList("um", "dois")), xml);
        // Strips namespace declarations, xsi:type attributes and the whitespace around line
        // breaks, leaving only the elements and their text.
        String texto = xml.toString().replaceAll(" xmlns:\\w+=\"[^\"]*\"| xsi:type=\"[^\"]*\"|\\s*\\n\\s*", "");
        // The root element is RETORNO, with one LISTA element per item, in order.
        assertTrue(texto, texto.endsWith("?><RETORNO><LISTA>um</LISTA><LISTA>dois</LISTA></RETORNO>"));
    }
}
