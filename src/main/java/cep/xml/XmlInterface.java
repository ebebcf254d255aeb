/*
 * Contract for objects that render themselves as an XML text fragment.
 */
package cep.xml;

public interface XmlInterface {
	public String toXml();
}
