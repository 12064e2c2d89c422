/*
 * A container with no parent that holds element content. When it is inserted into a CompositeNode,
 * its children are moved across and the fragment itself is not linked.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

public class DocumentFragmentNode extends CompositeNode implements DocumentFragment
{
   protected boolean acceptChildType(short type)
   {
      // These are the node types allowed as content; attribute, document and document type nodes
      // are refused with HIERARCHY_REQUEST_ERR.
      switch (type)
      {
         case CDATA_SECTION_NODE:
         case COMMENT_NODE:
         case ELEMENT_NODE:
         case ENTITY_REFERENCE_NODE:
         case PROCESSING_INSTRUCTION_NODE:
         case TEXT_NODE:
            return true;

         default:
            return false;
      }
   }
   
   public Node cloneNode(boolean deep)
   {
      DocumentFragmentNode clone = new DocumentFragmentNode();
      cloneNode(clone, deep);
      return clone;
   }
   
   public String getNodeName()
   {
      return "#document-fragment";
   }
   
   public short getNodeType()
   {
      return DOCUMENT_FRAGMENT_NODE;
   }
   
   public Node getParentNode()
   {
      // document fragment has no parent node
      return null;
   }
   
   public void print(XmlWriter xout)
   {
      printChildren(xout, false);
   }
   
   protected void setParentNode(CompositeNode parentNode)
   {
      // Passing null is allowed so that detaching still works; any actual parent makes this throw
      // INVALID_MODIFICATION_ERR.
      if (parentNode != null)
         throw new DomException(DomException.INVALID_MODIFICATION_ERR, "cannot set a parent for a document frament");
   }
}
