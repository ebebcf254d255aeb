package cep.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlTransformerTest {
    private static XmlItemVector itens(boolean sequencial) {
        XmlItemVector v = new XmlItemVector(sequencial);
        v.setTitulo("item");
        v.add("a");
        v.add("b");
        return v;
    }

    @Test
    public void itensNasDuasFormas() {
        XmlTransformer xml = new XmlTransformer();
        xml.add(itens(true));
        xml.add(itens(false));
        assertEquals("<item0>a</item0><item1>b</item1><item>a</item><item>b</item>", xml.toXml());
    }
}
