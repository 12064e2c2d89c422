/*
 * Keeps a node's children as a chain of sibling links reached from firstChild_, and the node
 * serves as its own NodeList, so item and getLength walk that chain on each call. appendChild,
 * insertBefore and replaceChild each check their input the same way. checkChildDocument rebinds
 * the node to this document, and checkNewChild applies the subclass's acceptChildType rule and
 * refuses cycles. Then removeFromParent detaches the node, BaseNode.insertNode links it in, and
 * firstChild_ moves whenever the head changes. A document fragment is never linked itself:
 * insertFragment checks all of its children and then moves them across one by one.
 */
package jd.xml.dom.tree;

import java.util.Vector;

import jd.xml.util.DescendantsEnum;
import jd.xml.util.DomUtil;
import jd.xml.util.XmlWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class CompositeNode extends BaseNode implements NodeList
{
// attributes
   
   private BaseNode firstChild_;
   
// public methods
   
   public Node appendChild(Node newChild) throws DOMException
   {
      // A null child is ignored and null is returned, with no exception.
      if (newChild == null)
         return null;
         
      // Only BaseNode instances get past this call, and their document is reassigned here, before
      // the type and ancestor checks below run.
      BaseNode newNode = checkChildDocument(newChild);

      if (newNode.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
      {
         // A null reference means each fragment child is appended at the end, in fragment order.
         insertFragment(newChild, null);
      }
      else
      {
         checkNewChild(newNode);
         // The node is detached before the last sibling is looked up. If it was already the only
         // child here, firstChild_ becomes null and the branch below makes it the head again.
         removeFromParent(newNode);

         BaseNode last;
         if (firstChild_ == null)
         {
            firstChild_ = newNode;
            last = null;
         }
         else
            last = firstChild_.getLastSibling();
         // The last sibling and null are passed as neighbours, so the node goes in at the tail.
         BaseNode.insertNode(last, newNode, null);
         newNode.setParentNode(this);
      }
      
      return newChild;
   }

   // same as appendChild but only checks the child type
   
   public void appendChildImpl(BaseNode child) throws DOMException
   {
      // This skips the document rebinding, the ancestor check and the detaching from a previous
      // parent, so the caller must pass a node that is not linked anywhere else.
      if (!acceptChildType(child.getNodeType()))
         throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
         
      BaseNode last;
      if (firstChild_ == null)
      {
         firstChild_ = child;
         last = null;
      }
      else
         last = firstChild_.getLastSibling();
      BaseNode.insertNode(last, child, null);
      child.setParentNode(this);
   }
   
   private BaseNode checkChildDocument(Node newChild)
   {
      if (!(newChild instanceof BaseNode))
         throw new DomException(DomException.WRONG_DOCUMENT_ERR);
      
      BaseNode newNode = (BaseNode)newChild;
      newNode.setDocument(getDocument());
      
      return newNode;
   }
   
   private void checkNewChild(BaseNode newNode) throws DOMException
   {
      if (!acceptChildType(newNode.getNodeType()))
         throw new DomException(DomException.HIERARCHY_REQUEST_ERR);

      // A node without children can be an ancestor of this node only by being this node, so the
      // walk up the tree is skipped for any other.
      if (newNode == this || newNode.hasChildNodes())
      {
         // check newNode is not an ancestor of this
         
         Node ancestor = this;
         // The walk goes from this node up to the root. For example, appending a grandparent to
         // its own grandchild reaches it after two steps and throws.
         while (ancestor != null)
         {
            if (newNode == ancestor)
               throw new DomException(DomException.HIERARCHY_REQUEST_ERR);
            
            ancestor = ancestor.getParentNode();
         }
      }
   }
   
   /**
    * Tells which node types a subclass accepts as direct children; both checkNewChild and
    * appendChildImpl rely on it.
    */
   protected abstract boolean acceptChildType(short type);

   protected void cloneNode(BaseNode clone, boolean deep)
   {
      clone.setDocument(getDocument());
      
      // A deep copy clones each child recursively and appends it through appendChild, so the usual
      // checks apply to the clone. A shallow copy keeps the clone without children.
      if (deep)
      {
         Node node = getFirstChild();
         
         while (node != null)
         {
            clone.appendChild(node.cloneNode(true));
            node = node.getNextSibling();
         }
      }
   }
   
   protected BaseNode findChild(Node child)
   {
      // An empty node throws NOT_FOUND_ERR right away; otherwise the head's findSibling does the
      // search.
      if (firstChild_ == null)
         throw new DomException(DomException.NOT_FOUND_ERR);
      
      return firstChild_.findSibling(child);
   }
   
   protected BaseNode findChild(short nodeType)
   {
      BaseNode node = firstChild_;
      
      // A linear scan that returns the first child of the given type, or null when there is none.
      while (node != null && node.getNodeType() != nodeType)
         node = node.getNextBaseSibling();
      
      return node;
   }
   
   public NodeList getChildNodes()
   {
      // The node itself is the returned list, so it always shows the current children.
      return this;
   }
      
   public NodeList getElementsByTagName(String name)
   {
      // "*" becomes null, and null matches every element name.
      if ("*".equals(name))
         name = null;
   
      Vector elements = new Vector();
      DescendantsEnum en = new DescendantsEnum(this);
      Node node;

      while ((node = en.next()) != null)
         if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(node.getNodeName())))
            elements.addElement(node);
      
      // The Vector is a snapshot in the order DescendantsEnum yields the nodes, so later changes
      // to the tree do not show in it.
      return new NodeListImpl(elements);
   }

   public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
   {
      if ("*".equals(localName)) localName = null;
      // Each wildcard is handled on its own. A null namespaceURI passed in by the caller also
      // matches any namespace, because null is the wildcard here.
      if ("*".equals(namespaceURI)) namespaceURI = null;
      
      Vector elements = new Vector();
      DescendantsEnum en = new DescendantsEnum(this);
      Node node;
      
      while ((node = en.next()) != null)
         if (node.getNodeType() == Node.ELEMENT_NODE
              && (localName == null || localName.equals(node.getLocalName()))
              && (namespaceURI == null || namespaceURI.equals(node.getNamespaceURI())))
            elements.addElement(node);
      
      return new NodeListImpl(elements);
   }
   
   public final Node getFirstChild()
   {
      return firstChild_;
   }
   
   public final Node getLastChild()
   {
      return firstChild_ == null ? null : firstChild_.getLastSibling();
   }
   
   public final int getLength()
   {
      // The count is computed by a full walk on each call, not stored.
      int n = 0;
      Node node = firstChild_;
      
      while (node != null)
      {
         node = node.getNextSibling();
         n++;
      }
      
      return n;
   }
   
   public final boolean hasChildNodes()
   {
      return firstChild_ != null;
   }
   
   public Node insertBefore(Node newChild, Node ref) throws DOMException
   {
      // A null reference falls through to appendChild before the null check on newChild.
      if (ref == null)
         return appendChild(newChild);
         
      if (newChild == null)
         return null;
         
      BaseNode newNode = checkChildDocument(newChild);
      
      if (newChild.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
      {
         insertFragment(newChild, ref);
      }
      else
      {
         checkNewChild(newNode);
   
         BaseNode node = firstChild_;
         
         // The reference must be a direct child of this node; if the walk ends without finding it,
         // NOT_FOUND_ERR is thrown and newNode stays where it was.
         while (node != null)
         {
            if (node == ref)
            {
               removeFromParent(newNode);
               BaseNode.insertNode((BaseNode)node.getPreviousSibling(), newNode, node);
               // Inserting before the head makes the new node the head.
               if (node == firstChild_)
                  firstChild_ = newNode;
               newNode.setParentNode(this);
               return newChild;
            }
            
            node = node.getNextBaseSibling();
         }
         
         throw new DomException(DomException.NOT_FOUND_ERR);
      }
      
      return newChild;
   }
   
   private void insertFragment(Node newChild, Node ref) throws DOMException
   {
      CompositeNode fragment = (CompositeNode)newChild;
      BaseNode node = fragment.firstChild_;
   
      // Every child is checked before any of them moves, so a rejected child leaves both the
      // fragment and this node unchanged.
      if (node != null)
      {
         while (node != null)
         {
            checkNewChild(node);
            node = node.getNextBaseSibling();
         }
      }
      else
      {
         // empty fragment - nothing to do
         
         return;
      }
      
      // Each child is taken out of the fragment as it goes in, so the fragment is left empty.
      while (fragment.firstChild_ != null)
         insertBefore(fragment.firstChild_, ref);
   }
   
   public final Node item(int index)
   {
      Node node = firstChild_;
      
      // A negative index counts down without ever reaching zero, so the walk runs off the end and
      // returns null, the same as an index past the end.
      while (node != null && index != 0)
      {
         node = node.getNextSibling();
         index--;
      }
      return node;
   }
   
   /**
    * Adjacent text children are merged and element children are normalized recursively. For
    * example, text "a", text "b" and then an element leave one text "ab" followed by the
    * normalized element.
    */
   public void normalize()
   {
      Node node = firstChild_;
      boolean preserveXmlSpace = false;
      boolean first = true;
   
      while (node != null)
      {
         switch (node.getNodeType())
         {
            case ELEMENT_NODE:
               node.normalize();
               node = node.getNextSibling();
               break;
         
            case TEXT_NODE:
               TextNode text = (TextNode)node;
               // Each following text sibling is appended and then removed. The loop leaves node at
               // the first sibling that is not text, and the outer loop goes on from there.
               while ((node = text.getNextSibling()) != null && node.getNodeType() == TEXT_NODE)
               {
                  text.appendData(node.getNodeValue());
                  removeChild(node);
               }
               
               // The xml:space lookup is done only once, and only when a text child is present.
               if (first)
               {
                  preserveXmlSpace = DomUtil.getPreserveXmlSpace(this);
                  first = false;
               }
               
               if (!preserveXmlSpace)
               {
                  text.normalize();
                  String data = text.getData();
                  // A text node left empty is removed; node already points past it, so the walk is
                  // not disturbed.
                  if (data == null || data.length() == 0)
                     removeChild(text);
               }
               break;
         
            default:
               node = node.getNextSibling();
         }
      }
   }
   
   protected void printChildren(XmlWriter xout, boolean indentFirst)
   {
      if (firstChild_ == null)
         return;
         
      // The flag pairs the tab increase with a matching decrease once all children are printed.
      if (indentFirst)
         xout.increaseTab();
         
      BaseNode node = firstChild_;
      
      while (node != null)
      {
         node.print(xout);
         node = node.getNextBaseSibling();
      }
      
      if (indentFirst)
         xout.decreaseTab();
   }

   /**
    * Takes the node out of its parent, here or in another tree, before it is linked in anew.
    */
   private static void removeFromParent(BaseNode node)
   {
      if (node.getParentNode() != null)
         node.getParentNode().removeChild(node);
   }

   public Node removeChild(Node oldChild) throws DOMException
   {
      // findChild throws NOT_FOUND_ERR when oldChild is not a child of this node.
      BaseNode node = findChild(oldChild);
      
      // The next sibling is read before remove() is called, so a removed head hands its place to
      // the second child.
      if (node == firstChild_)
         firstChild_ = node.getNextBaseSibling();
      
      node.remove();
   
      return oldChild;
   }
   
   public Node replaceChild(Node newChild, Node oldChild) throws DOMException
   {
      // A null on either side returns null without changing anything.
      if (newChild == null || oldChild == null)
         return null;

      BaseNode newNode = checkChildDocument(newChild);
      
      if (newChild.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
      {
         // The fragment's children go in before oldChild, and then oldChild itself is removed and
         // returned.
         insertFragment(newChild, oldChild);
         return removeChild(oldChild);
      }
      
      checkNewChild(newNode);
      
      // findChild runs before newNode is detached, so a missing oldChild throws while newNode is
      // still in its old place.
      BaseNode node = findChild(oldChild);
      removeFromParent(newNode);
      node.replace(newNode);
      if (node == firstChild_)
         firstChild_ = newNode;
      
      return oldChild;
   }
         
   public void setDocument(DocumentNode doc) throws DomException
   {
      super.setDocument(doc);
       
      BaseNode child = firstChild_;
      
      while (child != null)
      {
         // Composite children repeat this call for their own children, so the whole subtree is
         // moved to the new document.
         child.setDocument(doc);
         child = child.getNextBaseSibling();
      }
   }
}
