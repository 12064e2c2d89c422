/*
 * Implements the DOM NamedNodeMap as a Vector of nodes searched linearly. Lookup, removal and
 * replacement work either by full node name or by local name plus namespace URI, where nulls match
 * only nulls. A set replaces a node with the same key in place or appends the node. All changes go
 * through setNode or removeNode(int), which check the read-only flag, and setDocument passes a
 * document on to every stored node.
 */
package jd.xml.dom.tree;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NamedNodeMapImpl extends Vector implements NamedNodeMap
{

   public NamedNodeMapImpl()
   {
      // The Vector starts with capacity 1 and grows by 2.
      super(1, 2);
   }

   public NamedNodeMapImpl(int capacity)
   {
      super(capacity, 2);
   }

   public NamedNodeMapImpl(int capacity, int delta)
   {
      super(capacity, delta);
   }

   /**
    * Null-safe comparison: two nulls are equal, and a single null equals nothing.
    */
   private boolean equals(String s1, String s2)
   {
      if (s1 == null)
         return s2 == null;
      if (s2 == null)
         return false;
      return s1.equals(s2);
   }

   public int getLength()
   {
      return size();
   }

   public Node getNamedItem(String name)
   {
      for (int i = 0, length = size(); i < length; i++)
      {
         Node node = item(i);
         // Matches by full node name, so "x:a" and "a" are different keys.
         if (name.equals(node.getNodeName()))
            return node;
      }
      return null;
   }

   public Node getNamedItemNS(String namespaceUri, String localName)
   {
      for (int i = 0, length = size(); i < length; ++i)
      {
         Node node = item(i);
         // Both the local name and the namespace must match, so a node with no namespace matches
         // only a null namespaceUri.
         if (equals(localName, node.getLocalName())
                  && equals(namespaceUri, node.getNamespaceURI()))
            return node;
      }
      return null;
   }

   private int getNodeIndex(String name)
   {
      for (int i = 0, length = size(); i < length; i++)
      {
         if (name.equals(item(i).getNodeName()))
            return i;
      }
      return -1;
   }

   private int getNodeIndex(String namespaceUri, String localName)
   {
      for (int i = 0, length = size(); i < length; i++)
      {
         Node node = item(i);
         if (equals(localName, node.getLocalName())
                  && equals(namespaceUri, node.getNamespaceURI()))
            return i;
      }
      return -1;
   }

   public Node item(int index)
   {
      // Vector.elementAt throws for an out-of-range index; this method turns that into null, as
      // DOM item expects.
      try
      {
         return (Node) elementAt(index);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         return null;
      }
   }

   /**
    * remove named item by name
    * 
    * @param name
    */
   public Node removeNamedItem(String name) throws DOMException
   {
      return removeNode(getNodeIndex(name));
   }

   public Node removeNamedItemNS(String namespaceUri, String localName)
            throws DOMException
   {
      return removeNode(getNodeIndex(namespaceUri, localName));
   }

   protected Node removeNode(int index)
   {
      // The read-only check comes before the index check, so on a read-only map even a missing
      // name throws.
      if (isReadOnly_)
      {
         throw new DomException(DOMException.NO_MODIFICATION_ALLOWED_ERR);
      }
      Node removed = null;
      // Index -1 (not found) removes nothing and returns null; ElementNode.removeAttributeNode
      // turns that null into NOT_FOUND_ERR.
      if (index != -1)
      {
         removed = (Node) elementAt(index);
         removeElementAt(index);
      }
      return removed;
   }

   public Node removeNode(Node node) throws DOMException
   {
      for (int i = 0, length = size(); i < length; i++)
      {
         // Compares by identity, not by name.
         if (elementAt(i) == node)
            return removeNode(i);
      }
      return null;
   }

   public void setDocument(DocumentNode document)
   {
      // Each stored element must be a BaseNode, or the cast fails.
      for (int i = size() - 1; i >= 0; i--)
      {
         ((BaseNode) elementAt(i)).setDocument(document);
      }
   }

   public Node setNamedItem(Node node) throws DOMException
   {
      // Writability follows the read-only flag here; the two-argument overload lets the caller
      // supply the flag instead.
      return setNamedItem(node, !isReadOnly_);
   }

   public Node setNamedItem(Node node, boolean writable)
            throws DOMException
   {
      return setNode(node, getNodeIndex(node.getNodeName()), writable);
   }

   public Node setNamedItemNS(Node node) throws DOMException
   {
      return setNode(node, getNodeIndex(node.getNamespaceURI(), node
               .getLocalName()), !isReadOnly_);

   }

   /**
    * sets node in map
    * 
    * @param node
    * @param index index of the node to be replaced, or -1 to append node.
    * @param writable false if the map may not be modified, in which case
    * {@link DOMException#NO_MODIFICATION_ALLOWED_ERR} is thrown.
    * @return replaced node or null
    */
   protected Node setNode(Node node, int index, boolean writable)
            throws DOMException
   {
      if (!writable)
      {
         throw new DomException(DOMException.NO_MODIFICATION_ALLOWED_ERR);
      }
      else if (node.getNodeType() == Node.ATTRIBUTE_NODE
               && ((Attr) node).getOwnerElement() != null)
      {
         throw new DomException(DOMException.INUSE_ATTRIBUTE_ERR);
      }
      Node oldNode = null;
      // Example: for the map [a, b], setting a new b finds index 1, replaces the old b and returns
      // it; setting c finds -1, appends c and returns null.
      if (index == -1)
      {
         addElement(node);
      }
      else
      {
         oldNode = (Node) elementAt(index);
         setElementAt(node, index);
      }
      return oldNode;
   }

   public void setReadOnly(boolean isReadOnly)
   {
      isReadOnly_ = isReadOnly;
   }

   /**
    * False by default, so a new map is writable.
    */
   private boolean isReadOnly_;
}
