/*
 * Builds an order document through the W3C DOM interfaces, backed by the jd.xml tree. It has a
 * document type, attributes, a namespaced attribute and several kinds of child node, and it is
 * then printed as XML to standard output.
 */
import jd.xml.dom.tree.DocumentNode;
import jd.xml.dom.tree.DomImplementation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a small document with the jd.xml.dom.tree classes and prints it as XML.
 */
public class PrintDocument
{
   public static void main(String[] args) throws Exception
   {
      DomImplementation dom = DomImplementation.INSTANCE;
      Document doc = dom.createDocument(null, "order",
         dom.createDocumentType("order", null, "order.dtd"));
      Element root = doc.getDocumentElement();
      
      root.setAttribute("id", "42");
      root.setAttribute("xmlns:ex", "urn:example");
      // The value holds '&' and '"', which attribute printing turns into &amp; and &quot;.
      root.setAttributeNS("urn:example", "ex:note", "fragile & \"urgent\"");
      
      Element item = doc.createElement("item");
      // In element text '<' and '&' are escaped.
      item.appendChild(doc.createTextNode("1 < 2 & 3"));
      root.appendChild(item);
      root.appendChild(doc.createComment(" shipped today "));
      // The CDATA data is printed exactly as given.
      root.appendChild(doc.createCDATASection("<raw & unescaped>"));
      root.appendChild(doc.createProcessingInstruction("print", "copies=2"));
      
      ((DocumentNode)doc).print(System.out);
   }
}
