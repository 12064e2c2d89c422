/*
 * Builds the nodes of one document: each create method makes a node and binds it to this document.
 * Element and attribute names are fetched from a NodeNamePool that belongs to this document. An id
 * map filled by setIdElement serves getElementById. Direct children are limited to document types,
 * elements, comments and processing instructions. Printing writes an XML declaration and then the
 * children.
 */
package jd.xml.dom.tree;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import jd.xml.util.XmlWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class DocumentNode extends CompositeNode implements Document
{
// attributes
   
   private NodeNamePool namePool_ = new NodeNamePool();
   
   /**
    * Created on the first setIdElement call. While it is null, getElementById returns null for
    * every id.
    */
   private Hashtable idElements_;
   
// public methods
   
   public Node appendChild(Node newChild) throws DOMException
   {
      // Beyond acceptChildType, appendChild allows only one doctype, and a second one is refused
      // with HIERARCHY_REQUEST_ERR.
      if (newChild.getNodeType() == DOCUMENT_TYPE_NODE && getDoctype() != null)
         throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
         
      return super.appendChild(newChild);
   }
   
   protected boolean acceptChildType(short type)
   {
      switch (type)
      {
         case DOCUMENT_TYPE_NODE:
         case COMMENT_NODE:      //fallthru
         case PROCESSING_INSTRUCTION_NODE:
         case ELEMENT_NODE:
            return true;
            
         default:
            return false;
      }
   }
   
   public Node cloneNode(boolean deep)
   {
      DocumentNode clone = new DocumentNode();
      
      // Doctype children are skipped, since DocumentTypeNode.cloneNode always throws. Each copied
      // child is appended to the clone, which rebinds it to the clone, and the clone starts with
      // its own name pool and no ids.
      if (deep)
      {
         Node node = getFirstChild();
         
         while (node != null)
         {
            if (node.getNodeType() != DOCUMENT_TYPE_NODE)
               clone.appendChild(node.cloneNode(true));
            node = node.getNextSibling();
         }
      }
      
      return clone;
   }

   public Attr createAttribute(String name)
   {
      AttributeNode node = new AttributeNode(namePool_.getName(name));
      node.setDocument(this);
      return node;
   }
   
   public Attr createAttributeNS(String namespaceURI, String qualifiedName )
   {
      // The name is looked up by qualified name together with namespace, unlike the one-argument
      // lookup in createAttribute.
      NodeName nodeName = namePool_.getName(qualifiedName, namespaceURI);
      
      AttributeNode node = new AttributeNode(nodeName);
      node.setDocument(this);
      return node;
   }
   
   public CDATASection createCDATASection(String data) throws DOMException
   {
      CDataSectionNode node = new CDataSectionNode();
      node.setData(data);
      node.setDocument(this);
      return node;
   }
   
   public Comment createComment(String data)
   {
      CommentNode node = new CommentNode();
      node.setData(data);
      node.setDocument(this);
      return node;
   }
   
   public DocumentFragment createDocumentFragment()
   {
      DocumentFragmentNode node = new DocumentFragmentNode();
      node.setDocument(this);
      return node;
   }
   
   public Element createElement(String name) throws DOMException
   {
      ElementNode node = new ElementNode(namePool_.getName(name));
      node.setDocument(this);
      return node;
   }
   
   public Element createElementNS(String namespaceURI, String qualifiedName )
      throws DOMException
   {
      NodeName nodeName = namePool_.getName(qualifiedName, namespaceURI);

      ElementNode node = new ElementNode(nodeName);
      node.setDocument(this);
      return node;
   }
   
   public EntityReference createEntityReference(String name) throws DOMException
   {
      EntityReferenceNode node = new EntityReferenceNode(name);
      node.setDocument(this);
      return node;
   }
   
   public ProcessingInstruction createProcessingInstruction(String target, String data)
   {
      PiNode node = new PiNode(target, data);
      node.setDocument(this);
      return node;
   }
   
   public Text createTextNode(String data)
   {
      TextNode node = new TextNode();
      node.setData(data);
      node.setDocument(this);
      return node;
   }
   
   public DocumentType getDoctype()
   {
      // Returns the first doctype child, or null when there is none.
      return (DocumentType)findChild(DOCUMENT_TYPE_NODE);
   }
   
   public DocumentNode getDocument()
   {
      return this;
   }
   
   public Element getDocumentElement()
   {
      // Returns the first element child, or null when there is none.
      return (Element)findChild(ELEMENT_NODE);
   }
   
   public Element getElementById(String elementId)
   {
      return idElements_ == null ? null : (Element)idElements_.get(elementId);
   }
   
   public DOMImplementation getImplementation()
   {
      return DomImplementation.INSTANCE;
   }
   
   public NodeNamePool getNamePool()
   {
      return namePool_;
   }
   
   public final String getNodeName()
   {
      return "#document";
   }
   
   public final short getNodeType()
   {
      return DOCUMENT_NODE;
   }
   
   public Node importNode(Node importedNode, boolean deep) throws DOMException
   {
      // can only import a node from the same DomImplementation
      if (!(importedNode instanceof BaseNode))
         throw new DomException(DomException.NOT_SUPPORTED_ERR, "can only import nodes of this DOMImplementation");
   
      Node clone = null;
      
      switch (importedNode.getNodeType())
      {
         case DOCUMENT_FRAGMENT_NODE:
            // A shallow import of a fragment gives a new, empty fragment.
            if (deep)
               clone = importedNode.cloneNode(true);
            else
               clone = new DocumentFragmentNode();
            break;
            
         case DOCUMENT_NODE:    // fall thru
         case DOCUMENT_TYPE_NODE:
            throw new DomException(DomException.NOT_SUPPORTED_ERR);
            
         // deep import has no meaning for the attributes -> force deep true
            
         case ATTRIBUTE_NODE:
            clone = importedNode.cloneNode(true);
            break;
         
         case ENTITY_NODE:
            clone = importedNode.cloneNode(deep);
            break;
         
         case ELEMENT_NODE:
            clone = importedNode.cloneNode(deep);
            break;
            
         // All other kinds, such as text, comments and processing instructions, are copied without
         // children.
         default:
            clone = importedNode.cloneNode(false);
            break;
      }

      ((BaseNode)clone).setDocument(this);
      
      return clone;
   }
   
   public void print(OutputStream out) throws IOException
   {
      print(new XmlWriter(out, "UTF8", true));
   }
   
   public void print(XmlWriter xout)
   {
      // The declared encoding is the writer's own encoding name, so the declaration matches the
      // bytes written.
      xout.print("<?xml version=\"1.0\"");
      xout.print(" encoding=\"");
      xout.print(xout.getXmlEncoding());
      xout.print('"');
      xout.println("?>");
      
      printChildren(xout, false);
      xout.println();

      // Flushing makes sure the output reaches the stream before the method returns.
      xout.flush();
   }
    
   public void setIdElement(String idAttribute, Element element)
   {
      if (idElements_ == null)
         idElements_ = new Hashtable(10);
      
      // The first element registered for an id is kept. For example, registering "a" for e1 and
      // then "a" for e2 leaves "a" mapped to e1.
      Object prev = idElements_.put(idAttribute, element);
      if (prev != null)
         idElements_.put(idAttribute, prev); // previous id, keep it unchanged
   }
}
