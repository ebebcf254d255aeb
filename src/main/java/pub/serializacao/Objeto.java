/*
 * Pairs a class name with that object's serialized bytes and frames them as a UTF name, a
 * four-byte length and the raw bytes. deserializar does not change the receiver; it returns a new
 * Objeto built from the given bytes.
 */
package pub.serializacao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Objeto {

	private String nome;
	private byte[] dados;

	private Objeto() {
		this.nome = "";
		this.dados = new byte[0];
	}

	public Objeto(Serializavel _objeto) throws Exception {
		nome = _objeto.getNomeClasse();
		dados = _objeto.serializar();
	}

	public byte[] serializar() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeUTF(nome);
		dos.writeInt(dados.length);
		dos.write(dados);
		return baos.toByteArray();
	}

	public Objeto deserializar(byte[] _dados) throws IOException {
		Objeto objeto = new Objeto();
		ByteArrayInputStream bais = new ByteArrayInputStream(_dados);
		DataInputStream dis = new DataInputStream(bais);
		objeto.nome = dis.readUTF();
		// readFully fills the whole array, or throws EOFException when the input is shorter than
		// the stored length.
		objeto.dados = new byte[dis.readInt()];
		dis.readFully(objeto.getDados());
		return objeto;
	}

	public String getNomeClasse() {
		return nome;
	}

	public byte[] getDados() {
		return dados;
	}
}
