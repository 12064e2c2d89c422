/*
 * Implements the DOM Element on the tree's named node and keeps attributes in an AttributeMap that
 * is created only when needed. Read methods treat a missing map as "no attributes", while
 * getAttributes and the setters create it. Lookups by name go through the map's name search and
 * lookups by namespace through its namespace search. setAttribute reuses an existing attribute
 * node instead of replacing it. Cloning gives the copy its own attribute map, setDocument moves
 * the attributes along with the element, and print writes the start tag, the children and the end
 * tag.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlUtil;
import jd.xml.util.XmlWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * {@link org.w3c.dom.Element} implementation for jd.xml DOM tree
 * 
 */
public class ElementNode extends NamedNode implements Element
{

   public ElementNode(NodeName nodename)
   {
      super(nodename);
   }

   /**
    * Element content accepts elements, entity references, processing instructions, comments, CDATA
    * sections and text, and rejects every other type, such as attributes or documents.
    */
   protected boolean acceptChildType(short type)
   {
      switch (type)
      {
      case ELEMENT_NODE:
      case ENTITY_REFERENCE_NODE:
      case PROCESSING_INSTRUCTION_NODE:
      case COMMENT_NODE:
      case CDATA_SECTION_NODE:
      case TEXT_NODE:
         return true;
      }
      return false;
   }

   public Node cloneNode(boolean deep)
   {
      // The clone shares this element's NodeName instance and joins the same document.
      ElementNode node = new ElementNode(nodeName_);
      node.setDocument(getDocument());
      if (attributes_ != null)
      {
         // The AttributeMap constructor taking the new owner gives the clone its own map, so the
         // clone does not share this element's map.
         node.attributes_ = new AttributeMap(node, attributes_);
      }
      // The inherited helper copies the children, deeply or shallowly according to deep.
      cloneNode(node, deep);
      return node;
   }

   public String getAttribute(String name)
   {
      Attr attr = getAttributeNode(name);
      // An absent attribute reads as the empty string rather than null, as DOM getAttribute
      // requires.
      return attr == null ? "" : attr.getValue();
   }

   public String getAttributeNS(String namespaceUri, String localName)
   {
      Attr attr = getAttributeNodeNS(namespaceUri, localName);
      return attr == null ? "" : attr.getValue();
   }

   public Attr getAttributeNode(String name)
   {
      return attributes_ == null ? null : (Attr) attributes_
               .getNamedItem(name);
   }

   public Attr getAttributeNodeNS(String namespaceUri, String localName)
   {
      // A null local name never matches, so null is returned without searching the map.
      return attributes_ == null || localName == null ? null
               : (Attr) attributes_.getNamedItemNS(namespaceUri, localName);
   }

   public NamedNodeMap getAttributes()
   {
      // The map is created here with capacity 0 so that callers always get a map they can add to;
      // hasAttributes still reports false while it is empty.
      if (attributes_ == null)
      {
         attributes_ = new AttributeMap(this, 0);
      }
      return attributes_;
   }

   public short getNodeType()
   {
      return Node.ELEMENT_NODE;
   }

   public String getTagName()
   {
      return getNodeName();
   }

   public boolean hasAttribute(String name)
   {
      return getAttributeNode(name) != null;
   }

   public boolean hasAttributeNS(String namespaceUri, String localName)
   {
      return getAttributeNodeNS(namespaceUri, localName) != null;
   }

   public boolean hasAttributes()
   {
      // Returns false both when no map was ever created and when the map exists but is empty.
      return attributes_ != null && attributes_.getLength() > 0;
   }

   public void print(XmlWriter out)
   {
      out.print('<');
      out.print(getName());
      if (attributes_ != null)
         attributes_.print(out);
      // With children the element prints as <a ...>children</a>; without children it prints as <a
      // .../>.
      if (hasChildNodes())
      {
         out.print('>');
         printChildren(out, true);
         out.print("</");
         out.print(getName());
         out.print('>');
      }
      else
      {
         out.print("/>");
      }
   }

   public void removeAttribute(String name) throws DOMException
   {
      if (attributes_ != null)
      {
         // Removing an absent name does nothing here, because the map finds index -1 and removes
         // nothing.
         attributes_.removeNamedItem(name);
      }
   }

   public void removeAttributeNS(String namespaceUri, String localName)
            throws DOMException
   {
      if (attributes_ != null)
         attributes_.removeNamedItemNS(namespaceUri, localName);
   }

   public Attr removeAttributeNode(Attr attr) throws DOMException
   {
      Attr removed = null;
      if (attributes_ != null)
      {
         // Removal is by node identity, so a different node with the same name is not removed.
         removed = (Attr) attributes_.removeNode(attr);
      }
      // Throws NOT_FOUND_ERR both when there is no map and when the node is not in the map.
      if (removed == null)
         throw new DomException(DOMException.NOT_FOUND_ERR);
      return removed;
   }

   public void setAttribute(String name, String value) throws DOMException
   {
      AttributeNode attr = null;
      if (attributes_ == null)
      {
         // For the first attribute the map is created with room for one, and there is nothing to
         // look up.
         attributes_ = new AttributeMap(this, 1);
      }
      else
      {
         attr = (AttributeNode) attributes_.getNamedItem(name);
      }
      if (attr != null)
      {
         // An existing attribute keeps its node and only its value changes.
         attr.setNodeValue(value);
      }
      else
      {
         // The name comes from the document's name pool, so equal names share one NodeName.
         attr = new AttributeNode(getDocument().getNamePool().getName(name));
         attr.setDocument(getDocument());
         attr.setNodeValue(value);

         attributes_.setNamedItem(attr);
      }
   }

   public void setAttributeNS(String namespaceUri, String qualifiedName,
            String value) throws DOMException
   {
      String localName = XmlUtil.getLocalPart(qualifiedName);
      // The lookup uses the namespace and the local part only, so a different prefix still finds
      // the same attribute.
      Attr attr = getAttributeNodeNS(namespaceUri, localName);
      if (attr != null)
      {
         // An existing attribute takes the prefix of qualifiedName, or none if it has none.
         attr.setValue(value);
         attr.setPrefix(XmlUtil.getPrefix(qualifiedName));
      }
      else
      {
         NodeName name = getDocument().getNamePool().getName(qualifiedName,
                  namespaceUri);
         AttributeNode node = new AttributeNode(name, value, null, true);
         node.setDocument(getDocument());
         // Going through setAttributeNodeNS applies the same-document check and stores the node by
         // namespace and local name.
         setAttributeNodeNS(node);
      }
   }

   public Attr setAttributeNode(Attr attr) throws DOMException
   {
      // The attribute must belong to this element's document by identity; otherwise
      // WRONG_DOCUMENT_ERR is thrown.
      if (attr.getOwnerDocument() != getDocument())
      {
         throw new DomException(DOMException.WRONG_DOCUMENT_ERR);
      }
      if (attributes_ == null)
      {
         attributes_ = new AttributeMap(this, 1);
      }
      // Returns the attribute it replaced under the same node name, or null when the new one was
      // appended.
      return (Attr) attributes_.setNamedItem(attr);
   }

   public Attr setAttributeNodeNS(Attr attr) throws DOMException
   {
      if (attr.getOwnerDocument() != getDocument())
      {
         throw new DomException(DOMException.WRONG_DOCUMENT_ERR);
      }
      if (attributes_ == null)
      {
         attributes_ = new AttributeMap(this, 1);
      }
      return (Attr) attributes_.setNamedItemNS(attr);
   }

   public void setAttributes(AttributeMap attributes)
   {
      // Allowed only while no map exists; once getAttributes or a setter has created one,
      // INVALID_STATE_ERR is thrown.
      if (attributes_ != null)
         throw new DomException(DOMException.INVALID_STATE_ERR);
      attributes_ = attributes;
   }

   /**
    * The attributes move to the document with the element.
    */
   public void setDocument(DocumentNode doc)
   {
      super.setDocument(doc);
      if (attributes_ != null)
         attributes_.setDocument(doc);
   }

   /**
    * Stays null until an attribute is set or the map is requested.
    */
   private AttributeMap attributes_;
}
