package cep.xml;

import java.util.Vector;

public class XmlItemVector extends Vector implements XmlInterface {
	private String titulo = "item";
	private boolean sequencial;


	public XmlItemVector() {
		this(false);
	}

	/**
	 * 
	 * @param sequencial
	 *            se o valor for true, cria uma instancia Sequencial.
	 * ex: <item0>valor1</item0><item1>valor2</item1>
	 */
	public XmlItemVector(boolean sequencial) {
		this.sequencial = sequencial;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String toXml() {
		if (sequencial) {
			return tagSequencial();
		} else {
			return tagNormal();
		}
	}

	/**
	 * Cria uma tag da seguinte maneira: <item0>valor1</item0><item1>valor2</item1>
	 * 
	 */
	private String tagSequencial() {
		StringBuffer sb = new StringBuffer();
		for (int cont = 0; cont < size(); cont++) {
			sb.append("<" + titulo + cont + ">");
			sb.append(elementAt(cont));
			sb.append("</" + titulo + cont + ">");
		}
		return sb.toString();
	}

	/**
	 * cria uma tag da seguinte maneira: <item>valor1</item><item>valor2</item>
	 */
	private String tagNormal() {
		StringBuffer sb = new StringBuffer();
		for (int cont = 0; cont < size(); cont++) {
			sb.append("<" + titulo + ">");
			sb.append(elementAt(cont));
			sb.append("</" + titulo + ">");
		}
		return sb.toString();
	}
}
