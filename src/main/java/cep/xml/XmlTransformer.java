/*
 * Concatenates the XML fragments of every held element, in list order, into one string.
 */
package cep.xml;

import java.util.Vector;

public class XmlTransformer extends Vector<XmlInterface> {

	public String toXml() {
		StringBuffer sb = new StringBuffer();
		for (int cont = 0; cont < this.size(); cont++) {
			sb.append(elementAt(cont).toXml());
		}
		return sb.toString();
	}
}
