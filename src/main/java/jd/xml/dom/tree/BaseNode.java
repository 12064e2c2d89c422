package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of all nodes. It holds the owner document, the parent and the links to the siblings, and
 * answers for a node without children, attributes or namespace.
 */
public abstract class BaseNode implements Node
{
// attributes
   
   private DocumentNode document_;
   
   private CompositeNode parent_;
   
   /**
    * Links to the siblings; null at either end of the chain.
    */
   private BaseNode previous_;
   
   private BaseNode next_;
   
// public methods
   
   public Node appendChild(Node newChild) throws DOMException
   {
      // A node without children refuses every child change with HIERARCHY_REQUEST_ERR; nodes that
      // take children override these methods.
      throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
   }
   
   /**
    * Returns this node or the following sibling that is the given node.
    */
   protected BaseNode findSibling(Node node) throws DOMException
   {
      BaseNode sibling = this;
      
      // Walks forward only, so a node that comes before this one is not found and raises
      // NOT_FOUND_ERR once the chain ends.
      while (sibling != node)
      {
         if (sibling == null)
            throw new DomException(DomException.NOT_FOUND_ERR);
         sibling = sibling.next_;
      }
      
      return sibling;
   }
   
   public NamedNodeMap getAttributes()
   {
      return null;
   }
   
   public NodeList getChildNodes()
   {
      return EmptyNodeList.INSTANCE;
   }
   
   public DocumentNode getDocument()
   {
      return document_;
   }
   
   public Node getFirstChild()
   {
      return null;
   }
   
   public Node getLastChild()
   {
      return null;
   }
   
   /**
    * Returns this node if it has no following sibling.
    */
   public BaseNode getLastSibling()
   {
      BaseNode node = this;
      
      while (node.next_ != null)
         node = node.next_;
      
      return node;
   }
   
   public String getLocalName()
   {
      return null;
   }
   
   public String getNamespaceURI()
   {
      return null;
   }
   
   public BaseNode getNextBaseSibling()
   {
      return next_;
   }
   
   public Node getNextSibling()
   {
      return next_;
   }
   
   public String getNodeValue() throws DOMException
   {
      return null;
   }
   
   /**
    * Null for a document, which belongs to no other document.
    */
   public Document getOwnerDocument()
   {
      return document_;
   }
   
   public Node getParentNode()
   {
      return parent_;
   }
   
   public String getPrefix()
   {
      return null;
   }
   
   public Node getPreviousSibling()
   {
      return previous_;
   }
   
   public boolean hasAttributes()
   {
      return false;
   }
   
   public boolean hasChildNodes()
   {
      return false;
   }
   
   public Node insertBefore(Node newChild, Node refChild) throws DOMException
   {
      throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
   }
   
   /**
    * Links node between prev and next; either may be null.
    */
   protected static void insertNode(BaseNode prev, BaseNode node, BaseNode next)
   {
      // The node's old neighbors are not updated here, so a node still linked elsewhere has to be
      // removed first.
      node.previous_ = prev;
      node.next_ = next;
      if (prev != null)
         prev.next_ = node;
      if (next != null)
         next.previous_ = node;
   }
   
   public boolean isSupported(String feature, String version)
   {
      // Answers as the implementation's hasFeature does, whatever the node type.
      return DomImplementation.INSTANCE.hasFeature(feature, version);
   }
   
   public void normalize()
   {
   }
   
   public abstract void print(XmlWriter xout);
   
   /**
    * Unlinks this node from its siblings and its parent.
    */
   protected void remove()
   {
      if (previous_ != null)
         previous_.next_ = next_;
      if (next_ != null)
         next_.previous_ = previous_;
      // Clearing the links keeps the removed node from reaching its former siblings.
      previous_ = next_ = null;
      setParentNode(null);
   }
   
   public Node removeChild(Node oldChild) throws DOMException
   {
      throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
   }
   
   /**
    * Puts the given node in the place of this node, which is left unlinked.
    */
   protected void replace(BaseNode node)
   {
      // As with insertNode, the old neighbors of the given node are left unchanged.
      insertNode(previous_, node, next_);
      node.setParentNode(parent_);
      previous_ = next_ = null;
      setParentNode(null);
   }
   
   public Node replaceChild(Node newChild, Node oldChild) throws DOMException
   {
      throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
   }
   
   public void setDocument(DocumentNode document)
   {
      document_ = document;
   }
   
   /**
    * Does nothing, as for these node types the value stays null.
    */
   public void setNodeValue(String nodeValue) throws DOMException
   {
   }
   
   protected void setParentNode(CompositeNode parentNode)
   {
      parent_ = parentNode;
   }
   
   public void setPrefix(String prefix) throws DOMException
   {
   }
}
