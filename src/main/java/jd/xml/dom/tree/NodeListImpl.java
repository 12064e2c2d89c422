package jd.xml.dom.tree;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * {@link org.w3c.dom.NodeList} implementation from jd.xml tree.
 * 
 */
public class NodeListImpl implements NodeList
{
   /**
    * default constructor
    */
   public NodeListImpl()
   {
   }

   /**
    * constructor, assigning node array
    * 
    * @param nodes
    */
   public NodeListImpl(Node[] nodes)
   {
      // Stores the given array reference, so later changes to that array show through this list.
      nodes_ = nodes;
   }

   /**
    * constructor, assigning node vector
    * 
    * @param nodes vector with nodes
    */
   public NodeListImpl(Vector nodes)
   {
      // The vector's elements are copied into a new array, so later changes to the vector do not
      // affect this list.
      nodes_ = new Node[nodes.size()];
      nodes.copyInto(nodes_);
   }

   /**
    * returns number of object in node list, i.e. array length or 0 if array is
    * null.
    */
   public int getLength()
   {
      return nodes_ == null ? 0 : nodes_.length;
   }

   /**
    * gets object from list
    * 
    * @param index
    */
   public Node item(int index)
   {
      // An index outside 0 to getLength() - 1 yields null.
      return index >= 0 && index < getLength() ? nodes_[index] : null;
   }

   private Node[] nodes_;

}
