/*
 * Wraps a list of Serializavel items so the list can itself be serialized. serializar writes a
 * count followed by each item through SerializavelOutputStream.writeSerializavel. deserializar
 * reads the count and rebuilds each item as class c through
 * SerializavelInputStream.readSerializavel.
 */
package pub.serializacao;

import java.util.ArrayList;
import java.util.List;

import pub.serializacao.stream.SerializavelInputStream;
import pub.serializacao.stream.SerializavelOutputStream;

public class ObListSerial<T extends Serializavel> implements Serializavel {

	/**
	 * Element class created while reading. The no-argument constructor leaves it null, and reading
	 * a non-empty item needs it non-null because readSerializavel calls c.newInstance().
	 */
	private Class<T> c;
	private List<T> list;

	public ObListSerial() {
		this(null, new ArrayList<T>());
	}

	public ObListSerial(Class<T> c, List<T> list) {
		this.c = c;
		this.list = list;
	}

	public ObListSerial(Class<T> c) {
		this(c, new ArrayList<T>());
	}

	public void add(T t) {
		list.add(t);
	}

	public T get(int index) {
		return list.get(index);
	}

	public int size() {
		return list.size();
	}

	@Override
	public String getNomeClasse() {
		return "ObListSerial";
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public byte[] serializar() throws Exception {
		SerializavelOutputStream sos = SerializavelOutputStream.newInstance();
		sos.writeInt(list.size());
		for (int i = 0; i < list.size(); i++) {
			sos.writeSerializavel(list.get(i));
		}
		return sos.toByteArray();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Serializavel deserializar(byte[] _dados) throws Exception {
		//o tipo é informado por parâmetro no construtor.
		SerializavelInputStream sis = SerializavelInputStream.newInstance(_dados);
		// Items are appended to the current list, so deserializing into a non-empty instance keeps
		// its existing entries. An item stored with length zero comes back as null.
		int cont = sis.readInt();
		for (int i = 0; i < cont; i++) {
			list.add((T) sis.readSerializavel(c));
		}
		return this;
	}
	

	@Override
	public String toString() {
		return list.toString();

	}
}
