/*
 * Tests the jd.xml DOM tree through the W3C interfaces. They create documents, document types and
 * every kind of node, and check names and namespaces, the feature check and the named node maps.
 * They also print nodes and documents through XmlWriter and compare the text, with '\r' removed so
 * line separators do not matter.
 */
package jd.xml.dom.tree;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import jd.xml.util.XmlWriter;

import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Creating documents and nodes, document types, namespaces, node maps and printing.
 */
public class DocumentTest
{
   static final DomImplementation DOM = DomImplementation.INSTANCE;

   static DocumentNode newDocument()
   {
      // A document with no namespace and no document type, whose element is named "root".
      return (DocumentNode)DOM.createDocument(null, "root", null);
   }

   static String print(BaseNode node) throws Exception
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      XmlWriter xout = new XmlWriter(out, "UTF8", false);
      node.print(xout);
      // The writer buffers output, so it is flushed before the bytes are read.
      xout.flush();
      return out.toString("UTF-8");
   }

   /**
    * Fails unless the action throws a DOMException, and then checks the exception's code.
    */
   static void assertDomError(short code, Runnable action)
   {
      try
      {
         action.run();
         fail("expected DOMException " + code);
      }
      catch (DOMException e)
      {
         assertEquals(code, e.code);
      }
   }

   @Test
   public void createsDocumentWithDoctypeAndRoot()
   {
      DocumentType type = DOM.createDocumentType("p:r", "pub", "sys");
      Document doc = DOM.createDocument("urn:r", "p:r", type);

      assertSame(type, doc.getDoctype());
      assertSame(doc, type.getOwnerDocument());
      assertEquals("p:r", doc.getDocumentElement().getTagName());
      assertEquals("urn:r", doc.getDocumentElement().getNamespaceURI());
      assertSame(DOM, doc.getImplementation());
      // A document itself has no owner document.
      assertNull(doc.getOwnerDocument());
      // The feature name is matched without regard to case, but version 3.0 and the Events feature
      // are refused.
      assertTrue(DOM.hasFeature("xml", "2.0"));
      assertTrue(doc.isSupported("Core", "1.0"));
      assertFalse(DOM.hasFeature("XML", "3.0"));
      assertFalse(DOM.hasFeature("Events", "2.0"));
   }

   @Test
   public void hasFeatureWithoutVersion()
   {
      assertTrue(DOM.hasFeature("XML", null));
      assertFalse(DOM.hasFeature("Events", null));
   }

   @Test
   public void createsEachNodeType()
   {
      DocumentNode doc = newDocument();
      Node[] nodes = { doc.createElement("e"), doc.createElementNS("urn:x", "x:e"),
         doc.createTextNode("t"), doc.createComment("c"), doc.createCDATASection("d"),
         doc.createProcessingInstruction("pi", "data"), doc.createEntityReference("ent"),
         doc.createAttribute("a"), doc.createAttributeNS("urn:x", "x:a"),
         doc.createDocumentFragment() };
      String[] names = { "e", "x:e", "#text", "#comment", "#cdata-section", "pi", "ent", "a",
         "x:a", "#document-fragment" };
      short[] types = { Node.ELEMENT_NODE, Node.ELEMENT_NODE, Node.TEXT_NODE, Node.COMMENT_NODE,
         Node.CDATA_SECTION_NODE, Node.PROCESSING_INSTRUCTION_NODE, Node.ENTITY_REFERENCE_NODE,
         Node.ATTRIBUTE_NODE, Node.ATTRIBUTE_NODE, Node.DOCUMENT_FRAGMENT_NODE };
      // An element has no value, while a new attribute starts with the empty string.
      String[] values = { null, null, "t", "c", "d", "data", null, "", "", null };

      for (int i = 0; i < nodes.length; i++)
      {
         assertEquals(names[i], nodes[i].getNodeName());
         assertEquals(names[i], types[i], nodes[i].getNodeType());
         assertEquals(names[i], values[i], nodes[i].getNodeValue());
         assertSame(names[i], doc, nodes[i].getOwnerDocument());
      }
   }

   @Test
   public void namesOfElementsAndAttributes()
   {
      DocumentNode doc = newDocument();
      Element e = doc.createElementNS("urn:x", "x:e");
      Node a = doc.createAttributeNS("urn:y", "y:a");

      assertEquals("x", e.getPrefix());
      assertEquals("e", e.getLocalName());
      assertEquals("urn:x", e.getNamespaceURI());
      assertEquals("y", a.getPrefix());
      assertEquals("a", a.getLocalName());
      assertEquals("urn:y", a.getNamespaceURI());
      assertNull(doc.createElement("plain").getPrefix());
      assertEquals("e", doc.createElementNS("http://www.w3.org/XML/1998/namespace", "xml:e")
         .getLocalName());
      // The "xml" prefix is accepted only with the XML namespace, as the line above shows; with
      // any other namespace, NAMESPACE_ERR is expected.
      assertDomError(DOMException.NAMESPACE_ERR, () -> doc.createElementNS("urn:other", "xml:x"));
   }

   @Test
   public void xmlPrefixWithoutNamespace()
   {
      DocumentNode doc = newDocument();

      // Without namespaces, "xml:" names are accepted as they are, and the prefix is still split
      // off.
      assertEquals("xml", doc.createElement("xml:x").getPrefix());
      doc.getDocumentElement().setAttribute("xml:space", "preserve");
      assertEquals("preserve", doc.getDocumentElement().getAttribute("xml:space"));
   }

   @Test
   public void namePoolKeepsNamespacesApart()
   {
      DocumentNode doc = newDocument();
      doc.createElementNS("urn:a", "p");

      // The name pool keys names by namespace too, so the same qualified name keeps a separate
      // entry for each namespace.
      assertEquals("urn:b", doc.createElementNS("urn:b", "p").getNamespaceURI());
      assertNull(doc.createElement("p").getNamespaceURI());
      assertEquals("urn:a", doc.createElementNS("urn:a", "p").getNamespaceURI());
   }

   @Test
   public void documentTypeMapsAndPrintedForms() throws Exception
   {
      DocumentTypeNode type = new DocumentTypeNode("r", null, null, "<!ENTITY a 'b'>");
      DOM.createDocument(null, "r", type);
      EntityNode internal = new EntityNode("q", "say \"hi\"");
      EntityNode external = new EntityNode("pic", "-//P", "pic.gif", "gif");
      NotationNode notation = new NotationNode("gif", null, "viewer");
      type.setEntity(internal);
      type.setEntity(external);
      type.setNotation(notation);

      NamedNodeMap entities = type.getEntities();
      assertEquals(2, entities.getLength());
      assertSame(external, entities.getNamedItem("pic"));
      assertSame(notation, type.getNotations().getNamedItem("gif"));
      assertEquals("<!ENTITY a 'b'>", type.getInternalSubset());
      // A document type's entity and notation maps are read-only, and changing them gives
      // NO_MODIFICATION_ALLOWED_ERR.
      assertDomError(DOMException.NO_MODIFICATION_ALLOWED_ERR,
         () -> entities.setNamedItem(new EntityNode("x", "y")));
      assertDomError(DOMException.NO_MODIFICATION_ALLOWED_ERR,
         () -> type.getNotations().removeNamedItem("gif"));

      // The internal subset goes in brackets on its own line, and the printed form ends with a
      // line break.
      assertEquals("<!DOCTYPE r\n[<!ENTITY a 'b'>]>\n", print(type).replace("\r", ""));
      assertEquals("<!DOCTYPE r PUBLIC 'p' 's'>\n",
         print((BaseNode)DOM.createDocument(null, "r", DOM.createDocumentType("r", "p", "s"))
            .getDoctype()).replace("\r", ""));
      // An internal entity's value is put in double quotes, with '"' escaped; public and system
      // ids use single quotes.
      assertEquals("<!ENTITY q \"say &quot;hi&quot;\">", print(internal));
      assertEquals("<!ENTITY pic PUBLIC '-//P' 'pic.gif' NDATA gif>", print(external));
      assertEquals("<!NOTATION gif SYSTEM 'viewer'>", print(notation));
      assertEquals("<!NOTATION n PUBLIC 'p'>", print(new NotationNode("n", "p", null)));
   }

   @Test
   public void printsDocument() throws Exception
   {
      Document doc = DOM.createDocument(null, "r", DOM.createDocumentType("r", null, "r.dtd"));
      Element root = doc.getDocumentElement();
      root.setAttribute("a", "1 < 2 & \"3\"");
      root.setAttributeNS("urn:x", "x:b", "v");
      root.appendChild(doc.createTextNode("x<y & z>w \"q\""));
      root.appendChild(doc.createElement("empty"));
      root.appendChild(doc.createComment(" c "));
      root.appendChild(doc.createCDATASection("<&>"));
      root.appendChild(doc.createProcessingInstruction("t", "d"));
      // A processing instruction with null data prints as "<?t?>".
      root.appendChild(doc.createProcessingInstruction("t", null));
      root.appendChild(doc.createEntityReference("amp"));
      ByteArrayOutputStream out = new ByteArrayOutputStream();

      ((DocumentNode)doc).print(out);

      // The text child keeps '"' as it is while the attribute escapes it, the childless element
      // closes as "<empty/>", and the reference prints as "&amp;".
      assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE r SYSTEM 'r.dtd'>\n"
         + "<r a=\"1 &lt; 2 &amp; &quot;3&quot;\" x:b=\"v\">x&lt;y &amp; z&gt;w \"q\"<empty/>"
         + "<!-- c --><![CDATA[<&>]]><?t d?><?t?>&amp;</r>\n",
         out.toString("UTF-8").replace("\r", ""));
   }

   @Test
   public void writerIndentsLinesAfterPrintln() throws Exception
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The Java name "ISO8859_1" is reported as "ISO-8859-1" for the XML declaration.
      XmlWriter xout = new XmlWriter(out, "ISO8859_1", false);

      xout.increaseTab();
      xout.print("a");
      xout.println();
      xout.print('b');
      xout.decreaseTab();
      xout.println("c");
      xout.write("\u00e9");
      xout.flush();

      assertEquals("ISO-8859-1", xout.getXmlEncoding());
      // Worked trace: "a" is not indented because no println came before it. After the println,
      // 'b' gets one tab. decreaseTab takes effect before "c", which stays on b's line, and then
      // the é line gets no tab.
      assertEquals("a\n\tbc\n\u00e9", out.toString("ISO-8859-1").replace("\r", ""));
   }

   @Test
   public void namedNodeMapLookupSetAndRemove()
   {
      DocumentNode doc = newDocument();
      NamedNodeMapImpl map = new NamedNodeMapImpl();
      Node a = doc.createAttributeNS("urn:x", "x:a");
      Node b = doc.createElement("b");

      // Both setters return null when no node of that name was present.
      assertNull(map.setNamedItem(a));
      assertNull(map.setNamedItemNS(b));
      assertSame(a, map.getNamedItem("x:a"));
      assertSame(a, map.getNamedItemNS("urn:x", "a"));
      // A lookup with a null namespace does not find the attribute in urn:x.
      assertNull(map.getNamedItemNS(null, "a"));
      assertSame(b, map.getNamedItemNS(null, "b"));
      assertNull(map.item(2));
      assertNull(map.item(-1));

      Node b2 = doc.createElement("b");
      // A node with the same name replaces b, returns it and takes its index, 1.
      assertSame(b, map.setNamedItem(b2));
      assertSame(b2, map.item(1));
      assertSame(a, map.removeNamedItemNS("urn:x", "a"));
      // "a" does not match the qualified name "x:a".
      assertNull(map.removeNamedItem("a"));
      assertSame(b2, map.removeNamedItem("b"));
      assertEquals(0, map.getLength());
   }

   @Test
   public void nodeListItemPastTheEnd()
   {
      Node node = newDocument().getDocumentElement();
      NodeListImpl list = new NodeListImpl(new Node[] { node });

      assertSame(node, list.item(0));
      // Indexes past either end return null, with no exception.
      assertNull(list.item(1));
      assertNull(list.item(-1));
      assertNull(new NodeListImpl().item(0));
      assertNull(newDocument().getElementsByTagName("root").item(1));
   }
}
