package pub.serializacao;

public interface Serializavel {

	/**
	 * Informa o nome o qual a classe esta registrada no SISTEMA.
	 * 
	 * @return nome da classe
	 */
	public String getNomeClasse();

	/**
	 * Serializa para byte o objeto.
	 * 
	 * @return objeto serializado.
	 * @throws Exception
	 */
	public byte[] serializar() throws Exception;

	/**
	 * Desserializa o objeto.
	 * 
	 * @param _dados
	 *            conjunto de bytes que contem o objeto serializado.
	 * @return objeto
	 * @throws Exception
	 */
	public Serializavel deserializar(byte[] _dados) throws Exception;
}
