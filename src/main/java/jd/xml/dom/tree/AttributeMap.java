package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * The attributes of an element. An attribute has the element as its owner element while it is in
 * the map.
 */
public class AttributeMap extends NamedNodeMapImpl
{
// attributes
   
   private ElementNode element_;
   
// constructors
   
   public AttributeMap(ElementNode element, int capacity)
   {
      super(capacity);
      element_ = element;
   }
   
   /**
    * Holds a copy of each attribute of the given map, owned by the given element.
    */
   public AttributeMap(ElementNode element, AttributeMap attributes)
   {
      this(element, attributes.size());
      
      // Each attribute is cloned, so the source map keeps its own nodes and their owner; setNode
      // makes this map's element the owner of each clone.
      for (int i = 0, length = attributes.size(); i < length; i++)
         setNode(attributes.item(i).cloneNode(true), -1, true);
   }
   
// public methods
   
   /**
    * Prints each attribute as ' name="value"'.
    */
   public void print(XmlWriter out)
   {
      for (int i = 0, length = size(); i < length; i++)
      {
         out.print(' ');
         ((AttributeNode)elementAt(i)).print(out);
      }
   }
   
   protected Node removeNode(int index)
   {
      Node removed = super.removeNode(index);
      // A removed attribute no longer belongs to the element.
      if (removed != null)
         ((AttributeNode)removed).setOwnerElement(null);
      return removed;
   }
   
   protected Node setNode(Node node, int index, boolean writable) throws DOMException
   {
      // The node put in gets this element as owner, and the node it replaces gets none.
      Node replaced = super.setNode(node, index, writable);
      ((AttributeNode)node).setOwnerElement(element_);
      if (replaced != null)
         ((AttributeNode)replaced).setOwnerElement(null);
      return replaced;
   }
}
