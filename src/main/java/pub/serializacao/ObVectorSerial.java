/*
 * Holds a list of Serializavel objects, exposes Vector-style accessors that forward to it, and
 * converts the list to and from bytes. The byte form is a four-byte count, followed for each
 * element by a four-byte length and that element's own serializar output. Reading needs the
 * element class passed to a constructor, since each element is created by reflection and then
 * filled from its slice of bytes.
 */
package pub.serializacao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "RETORNO")
public class ObVectorSerial implements Serializavel {

	/**
	 * Element class instantiated by deserializar. The no-argument constructor used for XML binding
	 * leaves it null.
	 */
	@XmlTransient
	private Class classe;
	@XmlElement(name = "LISTA")
	private List vet;

	public ObVectorSerial() {
		//nao remover este construtor pois é usado na hora de converter para xml
		vet = new ArrayList();
	}
	public ObVectorSerial(Class classe) {
		this.classe = classe;
		vet = new ArrayList();
	}

	public ObVectorSerial(Class classe, Collection collection) {
		this.classe = classe;
		// The given collection is copied into a new Vector, so later changes to the caller's
		// collection do not reach this list.
		vet = new Vector(collection);

	}

	@Override
	public byte[] serializar() throws Exception {
		byte[] dataTemp;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(vet.size());
		for (int cont = 0; cont < vet.size(); cont++) {
			// Every element must implement Serializavel or the cast throws ClassCastException; a
			// null element throws NullPointerException.
			dataTemp = ((Serializavel) vet.get(cont)).serializar();
			// The length prefix lets deserializar cut out exactly this element's bytes; e.g. two
			// elements of 5 and 3 bytes give 4+4+5+4+3 = 20 bytes.
			dos.writeInt(dataTemp.length);
			dos.write(dataTemp);

		}
		return baos.toByteArray();
	}

	@Override
	public Serializavel deserializar(byte[] dados) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(dados);
		DataInputStream dis = new DataInputStream(bais);
		int tamanho = dis.readInt();
		byte[] dataTemp;
		for (int cont = 0; cont < tamanho; cont++) {
			dataTemp = new byte[dis.readInt()];
			dis.read(dataTemp);
			// Each element is a fresh instance of classe, built through its no-argument
			// constructor. Whatever its deserializar returns is stored, appended after any
			// existing elements.
			vet.add(((Serializavel) classe.newInstance()).deserializar(dataTemp));
		}
		return this;
	}

	@Override
	public String getNomeClasse() {
		return "codigos.io.objetos.ObVectorSerial";
	}

	@Override
	public synchronized String toString() {
		// Strips every square and curly bracket from the list's text, so [a, b] prints as a, b.
		// Brackets inside element text are removed too.
		return vet.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\{", "").replaceAll("\\}", "");
	}

	public ListIterator listIterator(int index) {
		return vet.listIterator(index);
	}

	public ListIterator listIterator() {
		return vet.listIterator();
	}

	public Iterator iterator() {
		return vet.iterator();
	}

	public synchronized Object[] toArray(Object[] a) {
		return vet.toArray(a);
	}

	public synchronized Object[] toArray() {
		return vet.toArray();
	}

	public synchronized List subList(int fromIndex, int toIndex) {
		return vet.subList(fromIndex, toIndex);
	}

	public synchronized int size() {
		return vet.size();
	}

	public synchronized void setElementAt(Object obj, int index) {
		vet.set(index, obj);
	}

	public synchronized Object set(int index, Object element) {
		return vet.set(index, element);
	}

	public synchronized boolean retainAll(Collection c) {
		return vet.retainAll(c);
	}

	public synchronized void removeElementAt(int index) {
		vet.remove(index);
	}

	public synchronized boolean removeElement(Object obj) {
		return vet.remove(obj);
	}

	public synchronized boolean removeAll(Collection c) {
		return vet.removeAll(c);
	}

	public synchronized Object remove(int index) {
		return vet.remove(index);
	}

	public boolean remove(Object o) {
		return vet.remove(o);
	}

	public synchronized int lastIndexOf(Object o, int index) {
		// procura de tras para frente a partir de index
		for (int cont = Math.min(index, vet.size() - 1); cont >= 0; cont--) {
			if (Objects.equals(o, vet.get(cont))) {
				return cont;
			}
		}
		return -1;
	}

	public synchronized int lastIndexOf(Object o) {
		return vet.lastIndexOf(o);
	}

	public synchronized boolean isEmpty() {
		return vet.isEmpty();
	}

	public int indexOf(Object o) {
		return vet.indexOf(o);
	}

	@Override
	public synchronized int hashCode() {
		return vet.hashCode();
	}

	public synchronized Object get(int index) {
		return vet.get(index);
	}

	@Override
	public synchronized boolean equals(Object o) {
		// Equality compares only the element lists, not the element class, matching hashCode
		// above.
		return o instanceof ObVectorSerial && vet.equals(((ObVectorSerial) o).vet);
	}

	public synchronized Object elementAt(int index) {
		return vet.get(index);
	}

	public synchronized boolean containsAll(Collection c) {
		return vet.containsAll(c);
	}

	public boolean contains(Object o) {
		return vet.contains(o);
	}

	public void clear() {
		vet.clear();
	}

	public synchronized void addElement(Object obj) {
		vet.add(obj);
	}

	public synchronized boolean addAll(int index, Collection c) {
		return vet.addAll(index, c);
	}

	public synchronized boolean addAll(Collection c) {
		return vet.addAll(c);
	}

	public void add(int index, Object element) {
		vet.add(index, element);
	}

	public synchronized boolean add(Object e) {
		return vet.add(e);
	}
}
