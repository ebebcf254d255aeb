/*
 * Adds two item vectors to one XmlTransformer, and toXml must write them one after the other, in
 * the order they were added. The vector built with true names each tag after its title plus the
 * item's index from 0; the default vector repeats one plain tag.
 */
package cep.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlTransformerTest {
    private static XmlItemVector itens(XmlItemVector v) {
        v.add("a");
        v.add("b");
        return v;
    }

    @Test
    public void itensNasDuasFormas() {
        XmlTransformer xml = new XmlTransformer();
        // true appends each item's index to the tag name, giving linha0 and linha1.
        XmlItemVector linhas = new XmlItemVector(true);
        linhas.setTitulo("linha");
        xml.add(itens(linhas));
        // with no title set, the tags are named item
        xml.add(itens(new XmlItemVector()));
        assertEquals("<linha0>a</linha0><linha1>b</linha1><item>a</item><item>b</item>", xml.toXml());
    }
}
