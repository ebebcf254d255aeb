/*
 * Frames a name and serialized bytes the way Objeto does, as a UTF name, a four-byte length and
 * the data, and can encrypt the whole frame with chave through Criptografia. Unlike Objeto,
 * deserializar overwrites this instance's fields and returns it. The reading instance must
 * therefore carry the same chave that wrote the bytes.
 */
package pub.serializacao;

import cep.criptografia.Criptografia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ObjetoSerial {

	private String nome;
	private byte[] dados;
	/**
	 * When null, bytes are written and read in plain form. getBytes() uses the platform default
	 * charset, so both sides need the same one.
	 */
	public String chave;

	public ObjetoSerial() {
		this.nome = "";
		this.dados = new byte[0];
		this.chave = null;
	}

	public ObjetoSerial(String chave) {
		this.nome = "";
		this.dados = new byte[0];
		this.chave = chave;
	}

	public ObjetoSerial(Serializavel serializavel) throws Exception {
		this(null, serializavel);
	}

	public ObjetoSerial(String chave, Serializavel _objeto) throws Exception {
		this.chave = chave;
		this.nome = _objeto.getNomeClasse();
		this.dados = _objeto.serializar();
	}

	public byte[] serializar() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeUTF(nome);
		dos.writeInt(dados.length);
		dos.write(dados);
		if (chave != null) {
			return Criptografia.criptografar(chave.getBytes(), baos.toByteArray());
		}
		return baos.toByteArray();
	}

	public ObjetoSerial deserializar(byte[] _dados) throws IOException {
		if (chave != null) {
			_dados = Criptografia.descriptografar(chave.getBytes(), _dados);
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(_dados);
		DataInputStream dis = new DataInputStream(bais);
		nome = dis.readUTF();
		dados = new byte[dis.readInt()];
		dis.readFully(dados);
		return this;
	}

	public String getNomeClasse() {
		return nome;
	}

	public byte[] getDados() {
		return dados;
	}
}
