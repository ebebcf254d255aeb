package pub.serializacao.stream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import pub.serializacao.ObVectorSerial;
import pub.serializacao.Serializavel;

public class SerializavelOutputStream extends DataOutputStream {

	/**
	 * Cria um objeto SerializavelOutputStream.
	 *
	 * @return instancia do objeto SerializavelOutputStream
	 */
	public static SerializavelOutputStream newInstance() {
		return new SerializavelOutputStream(new ByteArrayOutputStream());
	}

	/**
	 * Construtor privado pois deve ser esta classe deve ser instanciada atravez
	 * do metodo newInstance
	 *
	 * @param baos
	 */
	private SerializavelOutputStream(ByteArrayOutputStream baos) {
		super(baos);
		this.baos = baos;
	}

	/**
	 * Serializa um objeto HashMap e todos os seus objetos serializaveis.
	 *
	 * @param hash
	 * @throws Exception
	 */
	public void writeHashMap(HashMap<? extends String, ? extends Serializavel> hash) throws Exception {
		int tamanho = hash.size();
		writeInt(tamanho);
		Iterator<? extends String> i = hash.keySet().iterator();
		String key;
		while (i.hasNext()) {
			key = i.next();
			writeUTF2(key);
			writeSerializavel(hash.get(key));
		}
	}

	/**
	 * Serializa um objeto HashMap e todos os seus objetos.
	 *
	 * @param hash
	 * @throws Exception
	 */
	public void writeHashMapString(HashMap<? extends String, ? extends String> hash) throws Exception {
		int tamanho = hash.size();
		writeInt(tamanho);
		Iterator<? extends String> i = hash.keySet().iterator();
		String key;
		while (i.hasNext()) {
			key = i.next();
			writeUTF2(key);
			writeUTF2(hash.get(key));
		}
	}

	/**
	 * Serializa um objeto ArrayList e todos os seus objetos, com a exigencia de
	 * todos serem serializaveis.
	 * 
	 * @param a
	 * @throws Exception
	 */ 
    public void writeArrayList(ArrayList<? extends Serializavel> a) throws Exception {
        writeInt(a.size());
        for (int cont = 0; cont < a.size(); cont++) {
            writeSerializavel(a.get(cont));
        }
    }	
	
	/**
	 * Serializa um objeto que implementa a interface List, todos
	 * os objetos da lista deveram ser serializaveis.
	 *
	 * @param list
	 * @throws Exception
	 */
	public void writeListSerializavel(List<? extends Serializavel> list) throws Exception {
		super.writeInt(list.size());
		for (int cont = 0; cont < list.size(); cont++) {
			writeSerializavel(list.get(cont));
		}
	}

	public void writeVectorSerializavel(Vector vector) throws Exception {
		super.writeInt(vector.size());
		for (int cont = 0; cont < vector.size(); cont++) {
			writeSerializavel((Serializavel) vector.elementAt(cont));
		}
	}

	public void writeVectorSerial(ObVectorSerial vector) throws Exception {
		super.writeInt(vector.size());
		for (int cont = 0; cont < vector.size(); cont++) {
			writeSerializavel((Serializavel) vector.elementAt(cont));
		}
	}

	/**
	 * Cria um buffer que contem o objeto Serializavel e todos os seus dados.
	 *
	 * @param serializavel
	 *            Objeto que sera serializado.
	 * @throws Exception
	 */
	public void writeSerializavel(Serializavel serializavel) throws Exception {
		if (serializavel != null) {
			byte[] buffer = serializavel.serializar();
			super.writeInt(buffer.length);
			super.write(buffer);
		} else {
			writeInt(0);
		}
	}

	public void writeVectorUTF(Vector vector) throws Exception {
		super.writeInt(vector.size());
		for (int cont = 0; cont < vector.size(); cont++) {
			super.writeUTF(String.valueOf(vector.elementAt(cont)));
		}
	}

	/**
	 * Serializa Strings que tenham o conteudo variando de nulo a um determinado
	 * valor.
	 *
	 * @param String
	 *            -> valor nulo ou nao.
	 * @throws IOException
	 *             Erro de IO.
	 */
	public void writeUTF2(String str) throws IOException {
		super.writeUTF((str == null) ? "" : str);
	}

	/**
	 * Serializa um Character que tenha o conteudo nulo.
	 *
	 * @param Character
	 *            -> valor nulo ou nao.
	 * @throws IOException
	 *             Erro de IO.
	 */
	public void writeChar2(Character c) throws IOException {
		super.writeChar((c == null) ? ' ' : c.charValue());
	}

	/**
	 * Serializa um Integer que tenha o conteudo nulo.
	 *
	 * @param Integer
	 *            -> valor nulo ou nao.
	 * @throws IOException
	 *             Erro de IO.
	 */
	public void writeInt2(Integer i) throws IOException {
		super.writeInt(i == null ? 0 : i.intValue());
	}

	/**
	 * Serializa uma data no formato informado; datas nulas viram texto vazio.
	 *
	 * @param Date
	 *            -> valor nulo ou nao.
	 * @throws IOException
	 *             Erro de IO, ou formato invalido.
	 */
	public void writeDate(Date date, String formato) throws IOException {
		try {
			super.writeUTF(date != null ? new SimpleDateFormat(formato).format(date) : "");
		} catch (Exception e) {
			throw new IOException(e);
		}

	}

	public void writeDate(Date date) throws IOException {
		writeDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	public void writeByteArray(byte[] buffer) throws IOException {
		if (buffer == null) {
			buffer = new byte[0];
		}
		super.writeInt(buffer.length);
		super.write(buffer, 0, buffer.length);
	}
	
	public byte[] toByteArray() {
        return baos.toByteArray();
    }
	
	private ByteArrayOutputStream baos;
}
