package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * {@link org.w3c.dom.Attr} implementation for jd.xml DOM tree. The value is held as a string, so
 * an attribute takes no children.
 */
public class AttributeNode extends NamedNode implements Attr
{
// attributes
   
   private String value_;
   
   private ElementNode ownerElement_;
   
   private boolean specified_;
   
// constructors
   
   public AttributeNode(NodeName nodeName)
   {
      // A new attribute has an empty value and no owner element, and counts as specified.
      this(nodeName, "", null, true);
   }
   
   public AttributeNode(NodeName nodeName, String value, ElementNode ownerElement,
      boolean specified)
   {
      super(nodeName);
      value_ = value;
      ownerElement_ = ownerElement;
      specified_ = specified;
   }
   
// public methods
   
   protected boolean acceptChildType(short type)
   {
      // The value is held as a string, so no child node type is accepted.
      return false;
   }
   
   /**
    * The copy belongs to no element.
    */
   public Node cloneNode(boolean deep)
   {
      // The copy is always specified and has no owner; an AttributeMap sets the owner when it
      // takes the copy.
      AttributeNode node = new AttributeNode(nodeName_, value_, null, true);
      node.setDocument(getDocument());
      return node;
   }
   
   public short getNodeType()
   {
      return ATTRIBUTE_NODE;
   }
   
   public String getNodeValue() throws DOMException
   {
      return value_;
   }
   
   public Element getOwnerElement()
   {
      return ownerElement_;
   }
   
   public boolean getSpecified()
   {
      return specified_;
   }
   
   public String getValue()
   {
      return getNodeValue();
   }
   
   /**
    * Prints name="value", the value escaped.
    */
   public void print(XmlWriter out)
   {
      out.print(getName());
      out.print("=\"");
      // true also escapes '"', which would otherwise end the quoted value.
      TextNode.printEscaped(out, value_, true);
      out.print('"');
   }
   
   public void setNodeValue(String nodeValue) throws DOMException
   {
      value_ = nodeValue;
   }
   
   void setOwnerElement(ElementNode ownerElement)
   {
      ownerElement_ = ownerElement;
   }
   
   /**
    * Gives the attribute the prefix, or none for null, keeping its local name and namespace.
    */
   public void setPrefix(String prefix) throws DOMException
   {
      // For example, prefix "p" with local name "a" gives "p:a"; the name is looked up in the
      // document's name pool with the unchanged namespace URI.
      String name = prefix == null ? nodeName_.localPart : prefix + ':' + nodeName_.localPart;
      nodeName_ = getDocument().getNamePool().getName(name, nodeName_.namespaceUri);
   }
   
   public void setValue(String value) throws DOMException
   {
      setNodeValue(value);
   }
}
