package jd.xml.util;

import org.w3c.dom.Node;

/**
 * Enumerates the descendants of a node in document order; the node itself is not one of them.
 */
public class DescendantsEnum
{
// attributes

   private Node root_;
   
   private Node node_;
   
// constructors

   public DescendantsEnum(Node root)
   {
      root_ = root;
      // Starting at the root, the first call returns its first child.
      node_ = root;
   }
   
// public methods

   /**
    * Returns the next descendant, or null when all have been returned.
    */
   public Node next()
   {
      // Once null, node_ stays null, so later calls keep returning null.
      if (node_ == null)
         return null;
      
      Node next = node_.getFirstChild();
      
      // Without children, the next node is the next sibling of the node or of its nearest
      // ancestor below the root that has one.
      for (Node node = node_; next == null && node != root_; node = node.getParentNode())
         next = node.getNextSibling();
      
      // node_ becomes null when no node up to the root has a next sibling, which ends the
      // enumeration.
      node_ = next;
      return next;
   }
}
