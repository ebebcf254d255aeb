package pub.serializacao.stream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import pub.serializacao.ObListSerial;
import pub.serializacao.ObVectorSerial;
import pub.serializacao.Serializavel;

public class SerializavelInputStream extends DataInputStream {

	/**
	 * Cria um objeto SerializavelInputStream.
	 *
	 * @param dados
	 *            caracteres serializados
	 * @return instancia do objeto SerializavelInputStream
	 */
	public static SerializavelInputStream newInstance(byte[] dados) {
		return new SerializavelInputStream(new ByteArrayInputStream(dados));
	}

	/**
	 * Construtor privado pois deve ser esta classe deve ser instanciada atravez
	 * do metodo newInstance
	 *
	 * @param _bais
	 */
	private SerializavelInputStream(ByteArrayInputStream _bais) {
		super(_bais);
	}

	/**
	 * Desserializa e retorna um objeto HashMap<String, String> contendo Strings
	 * na chave e no valor.
	 *
	 * @return HashMap<String, String>
	 * @throws Exception
	 */
	public HashMap<String, String> readHashMapString() throws Exception {
		HashMap<String, String> hash = new HashMap<String, String>();
		int tamanho = readInt();
		for (int cont = 0; cont < tamanho; cont++) {
			hash.put(readUTF(), readUTF());
		}
		return hash;
	}

	/**
	 * Usado para recuperar um objeto ArrayList. A classe a qual se deseja
	 * desserializar deve-se conhecida.
	 *
	 * @param c
	 *            Classe da qual os objetos pertencem
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList<? extends Serializavel> readArrayList(Class<? extends Serializavel> c) throws Exception {
		ArrayList<Serializavel> array = new ArrayList<Serializavel>();
		int tamanho = readInt();
		for (int cont = 0; cont < tamanho; cont++) {
			array.add(readSerializavel(c));
		}
		return array;
	}

	/**
	 * Desserializa um objeto. O objeto se torna instanciado e retornado.
	 *
	 * @param c
	 *            Classe da qual o objeto pertence.
	 * @return Serializavel instanciado.
	 * @throws Exception
	 */
	public Serializavel readSerializavel(Class<? extends Serializavel> c) throws Exception {
		byte[] buffer = new byte[super.readInt()];
		if (buffer.length > 0) {
			Serializavel serializavel = c.newInstance();
			super.read(buffer);
			return serializavel.deserializar(buffer);
		}
		return null;
	}

	/**
	 * Desserializa um objeto. O objeto se torna instanciado e retornado.
	 *
	 * @param serializavel
	 *            Objeto que sera desserializado e instanciado.
	 * @return
	 * @throws Exception
	 */
	public Serializavel readSerializavel(Serializavel serializavel) throws Exception {
		byte[] buffer = new byte[super.readInt()];
		super.read(buffer);
		return serializavel.deserializar(buffer);
	}

	@SuppressWarnings("unchecked")
	public ObListSerial readListSerializavel(Class<? extends Serializavel> classe) throws Exception {
		int tamanho = super.readInt();
		ArrayList array = new ArrayList();
		if (tamanho == 0) {
			return new ObListSerial(classe, array);
		}
		for (int cont = 0; cont < tamanho; cont++) {
			array.add(readSerializavel(classe.newInstance()));
		}
		return new ObListSerial(classe, array);
	}

	public ObVectorSerial readVectorSerializavel(Class<? extends Serializavel> classe) throws Exception {
		int tamanho = super.readInt();
		if (tamanho == 0) {
			return new ObVectorSerial(classe);
		}
		ObVectorSerial vector = new ObVectorSerial(classe);
		for (int cont = 0; cont < tamanho; cont++) {
			vector.addElement(readSerializavel(classe.newInstance()));
		}
		return vector;
	}

	public Vector readVectorUTF() throws IOException {
		int tamanho = super.readInt();
		Vector vector = new Vector();
		for (int cont = 0; cont < tamanho; cont++) {
			vector.addElement(super.readUTF());
		}
		return vector;
	}

	/**
	 * le uma data no formato informado
	 *
	 * @return Date
	 * @throws IOException
	 * @throws ParseException
	 */
	public Date readDate(String pattern) throws IOException, ParseException {
		String date = super.readUTF();
		return date.length() == 0 ? null : new SimpleDateFormat(pattern).parse(date);
	}

	/**
	 * le uma data no formato yyyy-MM-dd HH:mm:ss
	 *
	 * @return
	 * @throws IOException
	 * @throws ParseException
	 */
	public Date readDate() throws IOException, ParseException {
		return readDate("yyyy-MM-dd HH:mm:ss");
	}

	public String readUTF2() throws IOException {
		String s = super.readUTF();
		return s.isEmpty() ? null : s;
	}

	public byte[] readByteArray() throws IOException {
		int len = super.readInt();
		if(len<=0){
			return null;
		}
		byte[] buffer = new byte[len];
		super.read(buffer, 0, buffer.length);
		return buffer;
	}
}
