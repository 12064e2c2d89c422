/*
 * JUnit tests that drive the DOM tree through the standard org.w3c.dom interfaces. They check
 * child editing, attribute handling, element queries, character data, text splitting and
 * normalization, cloning and importing. Results are checked by node identity, by space-joined
 * child-name lists from names, and by serialized text from DocumentTest.print. Error cases pass an
 * expected DOMException code and a lambda to DocumentTest.assertDomError, and several then check
 * that the tree was left unchanged.
 */
package jd.xml.dom.tree;

import static jd.xml.dom.tree.DocumentTest.assertDomError;
import static jd.xml.dom.tree.DocumentTest.newDocument;
import static jd.xml.dom.tree.DocumentTest.print;
import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Editing children and attributes, queries, text and clones.
 */
public class TreeTest
{
   /**
    * JUnit 4 creates a new instance for each test method, so every test gets its own document and
    * no edits leak between tests.
    */
   private DocumentNode doc_ = newDocument();

   /**
    * Must stay below doc_, because field initializers run in declaration order. The expected
    * strings in normalizesText and clonesNodes show that this element is named "root".
    */
   private Element root_ = doc_.getDocumentElement();

   /**
    * Each name is followed by one space and the result is trimmed, so an empty list yields "" and
    * three elements yield "a b c". Text nodes appear as "#text".
    */
   private static String names(NodeList list)
   {
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < list.getLength(); i++)
         s.append(list.item(i).getNodeName()).append(' ');
      return s.toString().trim();
   }

   @Test
   public void editsChildren()
   {
      Element a = doc_.createElement("a"), b = doc_.createElement("b"), c = doc_.createElement("c");

      // appendChild and insertBefore both return the node they add. Inserting b before c after
      // appending a and c gives the order a b c.
      assertSame(a, root_.appendChild(a));
      assertSame(c, root_.appendChild(c));
      assertSame(b, root_.insertBefore(b, c));
      assertEquals("a b c", names(root_.getChildNodes()));
      assertSame(a, root_.getFirstChild());
      assertSame(c, root_.getLastChild());
      assertSame(a, b.getPreviousSibling());
      assertSame(c, b.getNextSibling());
      assertSame(root_, b.getParentNode());
      assertSame(c, root_.getChildNodes().item(2));
      // An index past the end returns null rather than throwing.
      assertNull(root_.getChildNodes().item(3));

      // Removing the middle child must clear its parent and relink a and c as direct siblings.
      assertSame(b, root_.removeChild(b));
      assertNull(b.getParentNode());
      assertEquals("a c", names(root_.getChildNodes()));
      assertSame(c, a.getNextSibling());
      assertSame(a, root_.removeChild(a));
      assertSame(c, root_.getFirstChild());
   }

   @Test
   public void replaceChildReturnsTheReplacedNode()
   {
      Element a = doc_.createElement("a"), b = doc_.createElement("b"), c = doc_.createElement("c");
      root_.appendChild(a);
      root_.appendChild(b);

      // The replaced node is returned and detached, and the new node takes its position, so "a b"
      // becomes "c b".
      assertSame(a, root_.replaceChild(c, a));
      assertSame(c, root_.getFirstChild());
      assertNull(a.getParentNode());
      assertSame(root_, c.getParentNode());
      assertEquals("c b", names(root_.getChildNodes()));
   }

   @Test
   public void fragmentMovesAllItsChildren()
   {
      DocumentFragment fragment = doc_.createDocumentFragment();
      Element x = doc_.createElement("x");
      root_.appendChild(x);
      fragment.appendChild(doc_.createElement("a"));
      fragment.appendChild(doc_.createElement("b"));

      // Inserting a fragment inserts its children in order, returns the fragment itself and leaves
      // it empty.
      assertSame(fragment, root_.insertBefore(fragment, x));
      assertEquals("a b x", names(root_.getChildNodes()));
      assertFalse(fragment.hasChildNodes());
      assertSame(root_, root_.getFirstChild().getParentNode());

      // The emptied fragment can be filled and used again, here with appendChild, which adds c and
      // d after x.
      fragment.appendChild(doc_.createElement("c"));
      fragment.appendChild(doc_.createElement("d"));
      root_.appendChild(fragment);
      assertEquals("a b x c d", names(root_.getChildNodes()));

      fragment.appendChild(doc_.createElement("e"));
      // Replacing x with a fragment puts the fragment's child in x's place, so "a b x c d" becomes
      // "a b e c d".
      assertSame(x, root_.replaceChild(fragment, x));
      assertEquals("a b e c d", names(root_.getChildNodes()));
      assertNull(fragment.getFirstChild());
   }

   @Test
   public void nodeWithParentIsMovedOut()
   {
      Element a = doc_.createElement("a"), b = doc_.createElement("b");
      Element other = doc_.createElement("other");
      root_.appendChild(a);
      root_.appendChild(b);

      // Appending a node that is already a child moves it to the end instead of duplicating it, so
      // "a b" becomes "b a".
      root_.appendChild(a);
      assertEquals("b a", names(root_.getChildNodes()));
      root_.insertBefore(a, b);
      assertEquals("a b", names(root_.getChildNodes()));
      // Adding a node under another parent removes it from its old parent first.
      other.appendChild(b);
      assertEquals("a", names(root_.getChildNodes()));
      assertSame(other, b.getParentNode());
      other.replaceChild(a, b);
      assertFalse(root_.hasChildNodes());
      assertSame(a, other.getFirstChild());

      Document second = newDocument();
      // Appending into an element of another document takes the node out of its old parent and
      // changes its owner document.
      second.getDocumentElement().appendChild(a);
      assertFalse(other.hasChildNodes());
      assertSame(second, a.getOwnerDocument());
   }

   @Test
   public void refusedChildren()
   {
      Element a = doc_.createElement("a");
      root_.appendChild(a);
      Text text = doc_.createTextNode("t");

      // Each case breaks a hierarchy rule: a node's parent as its own child, an attribute as a
      // child, a text child of the document, and a child under a text node.
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR, () -> a.appendChild(root_));
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR, () -> a.appendChild(doc_.createAttribute("x")));
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR, () -> doc_.appendChild(text));
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR, () -> text.appendChild(doc_.createTextNode("u")));
      // The reference or old node is not a child of root_, so the call fails with NOT_FOUND_ERR.
      assertDomError(DOMException.NOT_FOUND_ERR, () -> root_.insertBefore(text, doc_.createElement("n")));
      // The text node was never appended, so neither parent can remove it.
      assertDomError(DOMException.NOT_FOUND_ERR, () -> root_.removeChild(text));
      assertDomError(DOMException.NOT_FOUND_ERR, () -> a.removeChild(text));
      assertDomError(DOMException.NOT_FOUND_ERR, () -> root_.replaceChild(text, doc_.createElement("n")));

      DocumentFragment fragment = doc_.createDocumentFragment();
      fragment.appendChild(doc_.createElement("ok"));
      fragment.appendChild(doc_.createTextNode("refused"));
      // The document refuses the fragment, and the fragment still holds both children, so none of
      // them was moved before the refusal.
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR, () -> doc_.appendChild(fragment));
      assertEquals(2, fragment.getChildNodes().getLength());

      // The document is created with a doctype, so a second doctype child is refused.
      DocumentNode doc = (DocumentNode)DocumentTest.DOM.createDocument(null, "r",
         DocumentTest.DOM.createDocumentType("r", null, null));
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR,
         () -> doc.appendChild(DocumentTest.DOM.createDocumentType("s", null, null)));
   }

   @Test
   public void elementIsNotItsOwnChild()
   {
      Element e = doc_.createElement("e");

      // A self-append must fail without changing e's parent or children.
      assertDomError(DOMException.HIERARCHY_REQUEST_ERR, () -> e.appendChild(e));
      assertNull(e.getParentNode());
      assertFalse(e.hasChildNodes());
   }

   @Test
   public void editsAttributes()
   {
      // Setting "a" twice overwrites the value rather than adding a node. The namespaced attribute
      // is a separate node, so the count is 2.
      root_.setAttribute("a", "1");
      root_.setAttribute("a", "2");
      root_.setAttributeNS("urn:x", "x:b", "3");

      assertEquals("2", root_.getAttribute("a"));
      // A missing attribute reads as the empty string, not null.
      assertEquals("", root_.getAttribute("none"));
      // hasAttribute matches on the qualified name, prefix included.
      assertTrue(root_.hasAttribute("x:b"));
      assertEquals("3", root_.getAttributeNS("urn:x", "b"));
      assertTrue(root_.hasAttributeNS("urn:x", "b"));
      assertEquals(2, root_.getAttributes().getLength());
      Attr b = root_.getAttributeNodeNS("urn:x", "b");
      assertSame(root_, b.getOwnerElement());
      assertSame(doc_, b.getOwnerDocument());
      assertTrue(b.getSpecified());

      root_.removeAttributeNS("urn:x", "b");
      // The removed Attr object stays usable but no longer has an owner element.
      assertNull(b.getOwnerElement());
      root_.removeAttribute("a");
      assertFalse(root_.hasAttributes());

      Attr c = doc_.createAttribute("c");
      c.setValue("4");
      // setAttributeNode returns null when it adds a new name. For an existing name it returns the
      // displaced node, which is then detached.
      assertNull(root_.setAttributeNode(c));
      assertSame(c, root_.getAttributeNode("c"));
      Attr c2 = doc_.createAttribute("c");
      assertSame(c, root_.setAttributeNode(c2));
      assertNull(c.getOwnerElement());
      Attr d = doc_.createAttributeNS("urn:d", "d:d");
      assertNull(root_.setAttributeNodeNS(d));
      assertSame(d, root_.getAttributeNodeNS("urn:d", "d"));
      assertSame(d, root_.removeAttributeNode(d));
      assertFalse(root_.hasAttributeNS("urn:d", "d"));
   }

   @Test
   public void attributeErrors()
   {
      Element other = doc_.createElement("other");
      Attr a = doc_.createAttribute("a");
      root_.setAttributeNode(a);

      // An attribute owned by root_ cannot be set on other. A node from another document gives
      // WRONG_DOCUMENT_ERR. removeAttributeNode needs the same object, and a new node with an
      // equal name is not found.
      assertDomError(DOMException.INUSE_ATTRIBUTE_ERR, () -> other.setAttributeNode(a));
      assertDomError(DOMException.WRONG_DOCUMENT_ERR,
         () -> root_.setAttributeNode(newDocument().createAttribute("w")));
      assertDomError(DOMException.NOT_FOUND_ERR, () -> other.removeAttributeNode(a));
      assertDomError(DOMException.NOT_FOUND_ERR,
         () -> root_.removeAttributeNode(doc_.createAttribute("a")));
   }

   @Test
   public void setAttributeNSUpdatesWithNewPrefix()
   {
      root_.setAttribute("id", "1");
      // A null namespace with name "id" matches the attribute made by setAttribute("id"), so its
      // value is replaced.
      root_.setAttributeNS(null, "id", "2");
      root_.setAttributeNS("urn:x", "p:v", "3");
      // The same namespace and local name with a new prefix updates both the value and the prefix.
      // This leaves two attributes in total.
      root_.setAttributeNS("urn:x", "q:v", "4");

      assertEquals("2", root_.getAttribute("id"));
      assertEquals("4", root_.getAttributeNS("urn:x", "v"));
      assertEquals("q", root_.getAttributeNodeNS("urn:x", "v").getPrefix());
      assertEquals("q:v", root_.getAttributeNodeNS("urn:x", "v").getName());
      assertEquals(2, root_.getAttributes().getLength());
   }

   @Test
   public void sameQualifiedNameInTwoNamespaces()
   {
      // Attributes are matched by namespace URI and local name, so one qualified name in two
      // namespaces gives two attributes.
      root_.setAttributeNS("urn:a", "p:x", "1");
      root_.setAttributeNS("urn:b", "p:x", "2");

      assertEquals("1", root_.getAttributeNS("urn:a", "x"));
      assertEquals("2", root_.getAttributeNS("urn:b", "x"));
      assertEquals(2, root_.getAttributes().getLength());
   }

   @Test
   public void attributesMoveWithTheirElement()
   {
      root_.setAttribute("a", "1");
      Document other = newDocument();

      // A deep import copies the attributes with the new owner document. Moving root_ itself into
      // the other document also changes its attributes' owner.
      Element imported = (Element)other.importNode(root_, true);
      assertSame(other, imported.getAttributeNode("a").getOwnerDocument());
      other.getDocumentElement().appendChild(root_);
      assertSame(other, root_.getAttributeNode("a").getOwnerDocument());
   }

   @Test
   public void findsElements()
   {
      Element a = doc_.createElementNS("urn:x", "x:a");
      Element b = doc_.createElement("b");
      Element a2 = doc_.createElement("a");
      root_.appendChild(a);
      a.appendChild(b);
      a.appendChild(doc_.createTextNode("t"));
      root_.appendChild(a2);

      // On the document, "*" includes the document element. On an element it lists only
      // descendants, in preorder: root, x:a, b, a. A plain tag name matches the qualified name, so
      // "a" skips x:a. The NS query on local name "a" matches both.
      assertEquals("root x:a b a", names(doc_.getElementsByTagName("*")));
      assertEquals("x:a b a", names(root_.getElementsByTagName("*")));
      assertEquals("a", names(root_.getElementsByTagName("a")));
      assertEquals("x:a a", names(doc_.getElementsByTagNameNS("*", "a")));
      assertEquals("x:a", names(doc_.getElementsByTagNameNS("urn:x", "*")));
      // Only descendants are searched, and a has no descendant named "a".
      assertEquals("", names(a.getElementsByTagName("a")));

      doc_.setIdElement("k", a);
      // A second element registered under the same id does not replace the first, so "k" still
      // finds a.
      doc_.setIdElement("k", b);
      assertSame(a, doc_.getElementById("k"));
      assertNull(doc_.getElementById("none"));
   }

   @Test
   public void characterDataOperations()
   {
      CharacterData[] nodes = { doc_.createTextNode("hello"), doc_.createComment("hello"),
         doc_.createCDATASection("hello") };

      for (int i = 0; i < nodes.length; i++)
      {
         CharacterData node = nodes[i];
         // Trace: "hello" plus " world", then ">" at 0 gives ">hello world". Deleting 1 char at 1
         // gives ">ello world". Replacing 4 chars at 1 with "J" gives ">J world", length 8.
         node.appendData(" world");
         node.insertData(0, ">");
         node.deleteData(1, 1);
         node.replaceData(1, 4, "J");
         assertEquals(">J world", node.getData());
         assertEquals(8, node.getLength());
         // The count is clamped to the end of the data, so 99 from offset 3 gives "world".
         assertEquals("world", node.substringData(3, 99));
         // Offset 9 is past the length of 8, and negative offsets or counts are also refused.
         assertDomError(DOMException.INDEX_SIZE_ERR, () -> node.substringData(9, 1));
         assertDomError(DOMException.INDEX_SIZE_ERR, () -> node.deleteData(-1, 1));
         assertDomError(DOMException.INDEX_SIZE_ERR, () -> node.replaceData(0, -1, ""));
         node.setNodeValue("v");
         assertEquals("v", node.getData());
      }
   }

   @Test
   public void splitsText()
   {
      Text text = doc_.createTextNode("abcd");
      root_.appendChild(text);
      root_.appendChild(doc_.createElement("e"));

      // Splitting at 1 leaves "a" and puts a new "bcd" node right after it, before e. A CDATA
      // section splits into another CDATA section.
      Text rest = text.splitText(1);
      assertEquals("a", text.getData());
      assertEquals("bcd", rest.getData());
      assertSame(rest, text.getNextSibling());
      assertEquals("#text #text e", names(root_.getChildNodes()));
      assertEquals(Node.CDATA_SECTION_NODE, doc_.createCDATASection("xy").splitText(1).getNodeType());
      // After the split the text holds only "a", so offset 2 is past its end.
      assertDomError(DOMException.INDEX_SIZE_ERR, () -> text.splitText(2));
   }

   @Test
   public void normalizesText() throws Exception
   {
      Element keep = doc_.createElement("keep");
      root_.appendChild(doc_.createTextNode("  a"));
      root_.appendChild(doc_.createTextNode("b  "));
      root_.appendChild(doc_.createElement("e"));
      root_.appendChild(doc_.createTextNode("   "));
      root_.appendChild(keep);
      keep.setAttribute("xml:space", "preserve");
      keep.appendChild(doc_.createTextNode(" x"));
      keep.appendChild(doc_.createTextNode(" "));
      Element inner = doc_.createElement("inner");
      keep.appendChild(inner);
      inner.appendChild(doc_.createTextNode(" y "));

      // The expected output means adjacent texts "  a" and "b  " merge into "ab" with their edge
      // whitespace dropped, and the whitespace-only "   " disappears. Under xml:space="preserve"
      // the texts " x" and " " merge into " x ", and inner's " y " survives, so the setting
      // applies to descendants too.
      doc_.normalize();

      assertEquals("<root>ab<e/><keep xml:space=\"preserve\"> x <inner> y </inner></keep></root>",
         print((BaseNode)root_));
   }

   @Test
   public void clonesNodes() throws Exception
   {
      root_.setAttribute("a", "1");
      Element child = doc_.createElement("c");
      root_.appendChild(child);
      child.appendChild(doc_.createTextNode("t"));

      // A deep clone copies attributes and descendants, has no parent and keeps the owner
      // document. Its attributes are separate nodes owned by the clone, so changing one leaves
      // root_ as it was.
      Element deep = (Element)root_.cloneNode(true);
      assertEquals("<root a=\"1\"><c>t</c></root>", print((BaseNode)deep));
      assertNull(deep.getParentNode());
      assertSame(doc_, deep.getOwnerDocument());
      deep.setAttribute("a", "2");
      assertEquals("1", root_.getAttribute("a"));
      assertSame(deep, deep.getAttributeNode("a").getOwnerElement());
      // A shallow clone keeps the attributes but drops the children.
      assertEquals("<root a=\"1\"/>", print((BaseNode)root_.cloneNode(false)));

      DocumentFragment fragment = doc_.createDocumentFragment();
      fragment.appendChild(doc_.createComment("c"));
      // Printing a fragment gives only its children. The shallow clone is empty, while a deep
      // clone of an entity reference copies its child.
      assertEquals("<!--c-->", print((BaseNode)fragment.cloneNode(true)));
      assertFalse(fragment.cloneNode(false).hasChildNodes());
      Node ref = doc_.createEntityReference("e");
      ref.appendChild(doc_.createTextNode("x"));
      assertEquals("x", ref.cloneNode(true).getFirstChild().getNodeValue());
      assertEquals("<?t d?>", print((BaseNode)doc_.createProcessingInstruction("t", "d").cloneNode(false)));
      assertEquals("<!ENTITY i \"v\">", print((BaseNode)new EntityNode("i", "v").cloneNode(false)));
      assertEquals("<!NOTATION n SYSTEM 's'>",
         print((BaseNode)new NotationNode("n", null, "s").cloneNode(false)));
   }

   @Test
   public void clonesDocumentWithoutDoctype() throws Exception
   {
      DocumentNode doc = (DocumentNode)DocumentTest.DOM.createDocument(null, "r",
         DocumentTest.DOM.createDocumentType("r", null, null));
      doc.getDocumentElement().setAttribute("a", "1");

      // A deep clone of the document has no doctype, and its element and attributes name the clone
      // as owner. A shallow clone has no document element.
      Document clone = (Document)doc.cloneNode(true);
      assertNull(clone.getDoctype());
      assertSame(clone, clone.getDocumentElement().getOwnerDocument());
      assertSame(clone, clone.getDocumentElement().getAttributeNode("a").getOwnerDocument());
      assertNull(((Document)doc.cloneNode(false)).getDocumentElement());
      // A doctype that belongs to a document cannot be cloned.
      assertDomError(DOMException.INVALID_STATE_ERR, () -> doc.getDoctype().cloneNode(false));
   }

   @Test
   public void importsNodes() throws Exception
   {
      DocumentNode other = newDocument();
      root_.appendChild(doc_.createElement("c"));
      DocumentFragment fragment = doc_.createDocumentFragment();
      fragment.appendChild(doc_.createTextNode("f"));
      // Ten node kinds, including entity and notation nodes built directly. Each import must give
      // a distinct unattached node with the same name and value, owned by the other document.
      Node[] nodes = { root_, doc_.createAttribute("a"), doc_.createTextNode("t"),
         doc_.createComment("c"), doc_.createCDATASection("d"), doc_.createEntityReference("e"),
         doc_.createProcessingInstruction("p", "d"), new EntityNode("n", "v"),
         new NotationNode("n", null, "s"), fragment };

      for (int i = 0; i < nodes.length; i++)
      {
         Node copy = other.importNode(nodes[i], true);
         assertNotSame(nodes[i], copy);
         assertEquals(nodes[i].getNodeName(), copy.getNodeName());
         assertEquals(nodes[i].getNodeValue(), copy.getNodeValue());
         assertSame(other, copy.getOwnerDocument());
         assertNull(copy.getParentNode());
      }
      // A deep import copies children and a shallow one does not. The same holds for fragments.
      // nodes[7] is the entity node.
      assertEquals("<root><c/></root>", print((BaseNode)other.importNode(root_, true)));
      assertEquals("<root/>", print((BaseNode)other.importNode(root_, false)));
      assertEquals("f", print((BaseNode)other.importNode(fragment, true)));
      assertFalse(other.importNode(fragment, false).hasChildNodes());
      assertEquals("<!ENTITY n \"v\">", print((BaseNode)other.importNode(nodes[7], false)));
      // Documents and document types cannot be imported.
      assertDomError(DOMException.NOT_SUPPORTED_ERR, () -> other.importNode(doc_, true));
      assertDomError(DOMException.NOT_SUPPORTED_ERR,
         () -> other.importNode(DocumentTest.DOM.createDocumentType("r", null, null), true));
   }
}
