/*
 * Represents a reference to a named entity; the name is required at construction and serves as the
 * node name. The reference may hold the same child types as an element, and a clone copies them
 * through the inherited helper. Printing, however, writes only the reference itself.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;

public class EntityReferenceNode extends CompositeNode implements
         EntityReference
{
   public EntityReferenceNode(String entityName)
   {
      // A null name is rejected at once with INVALID_MODIFICATION_ERR, so getNodeName never
      // returns null.
      if (entityName == null)
         throw new DomException(DOMException.INVALID_MODIFICATION_ERR,
                  "entity name is null");
      entity_ = entityName;
   }

   protected boolean acceptChildType(short type)
   {
      switch (type)
      {
      case Node.ELEMENT_NODE:
      case Node.ENTITY_REFERENCE_NODE:
      case Node.PROCESSING_INSTRUCTION_NODE:
      case Node.COMMENT_NODE:
      case Node.CDATA_SECTION_NODE:
      case Node.TEXT_NODE:
         return true;
      }
      return false;
   }

   public Node cloneNode(boolean deep)
   {
      EntityReferenceNode node = new EntityReferenceNode(entity_);
      cloneNode(node, deep);
      return node;
   }

   public String getNodeName()
   {
      return entity_;
   }

   public short getNodeType()
   {
      return ENTITY_REFERENCE_NODE;
   }

   /**
    * Only the reference itself is written, e.g. entity "nbsp" prints as &nbsp;; children are not
    * printed.
    */
   public void print(XmlWriter out)
   {
      out.print('&');
      out.print(entity_);
      out.print(';');
   }

   private String entity_;
}
