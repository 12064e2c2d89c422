/*
 * Holds a document type's name, public and system ids and internal subset, all set at
 * construction. Its entity and notation maps start empty and read-only and are created on first
 * access. Printing writes a DOCTYPE declaration that names the owner document's element instead of
 * the stored name. Cloning this node is refused.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DocumentTypeNode extends BaseNode implements DocumentType
{
   private String name_;
   private String publicId_;
   private String systemId_;

   private String internalSubset_;
   private NamedNodeMapImpl entities_;
   private NamedNodeMapImpl notations_;
   
// constructors

   public DocumentTypeNode(String typeName, String publicId, String systemId,
         String internalSubset)
   {
      name_ = typeName;
      publicId_ = publicId;
      systemId_ = systemId;
      internalSubset_ = internalSubset;
   }
   
// public methods

   public Node cloneNode(boolean deep)
   {
      // Because cloning always fails, DocumentNode.cloneNode skips doctypes and importNode refuses
      // them.
      throw new DomException(DomException.INVALID_STATE_ERR, "cannot clone DocumentType");
   }
   
   public NamedNodeMap getEntities()
   {
      // Created on first access as an empty, read-only map; setEntity fills it through this
      // getter.
      if (entities_ == null)
      {
         entities_ = new NamedNodeMapImpl(0);
         entities_.setReadOnly(true);
      }
      return entities_;
   }
   
   public String getInternalSubset()
   {
      return internalSubset_;
   }
   
   public String getName()
   {
      return getNodeName();
   }
   
   public String getNodeName()
   {
      return name_;
   }
   
   public short getNodeType()
   {
      return DOCUMENT_TYPE_NODE;
   }
   
   public NamedNodeMap getNotations()
   {
      if (notations_ == null)
      {
         notations_ = new NamedNodeMapImpl(0);
         notations_.setReadOnly(true);
      }
      return notations_;
   }
   
   public String getPublicId()
   {
      return publicId_;
   }
   
   public String getSystemId()
   {
      return systemId_;
   }

   public void print(XmlWriter xout)
   {
      Node docElement = getOwnerDocument().getDocumentElement();
      
      xout.print("<!DOCTYPE ");
      // The name written comes from the document element, or a placeholder when the document has
      // none.
      xout.print(docElement == null ? "NO-DOCELEMENT" : docElement.getNodeName());

      // An external id is written only when a system id is set, so a public id alone is dropped.
      // For example, public "p" with system "s" prints " PUBLIC 'p' 's'".
      if (systemId_ != null)
      {
         if (publicId_ != null)
         {
            xout.print(" PUBLIC '");
            xout.print(publicId_);
            xout.print("' '");
         }
         else
            xout.print(" SYSTEM '");
         xout.print(systemId_);
         xout.print("'");
      }
      
      // The internal subset goes on its own line inside brackets, one tab deeper.
      if (internalSubset_ != null)
      {
         xout.println();
         xout.print("[");
         xout.increaseTab();
         xout.print(internalSubset_);
         xout.decreaseTab();
         xout.print("]");
      }
      xout.println(">");
   }
   
   public void setDocument(DocumentNode document)
   {
      super.setDocument(document);
      // Only maps that already exist are rebound; any map made later is created without a
      // document.
      if (entities_ != null)
         entities_.setDocument(document);
      if (notations_ != null)
         notations_.setDocument(document);
   }
   
   public void setEntity(EntityNode entity)
   {
      ((NamedNodeMapImpl)getEntities()).setNamedItem(entity, true);
   }

   public void setNotation(NotationNode notation)
   {
      ((NamedNodeMapImpl)getNotations()).setNamedItem(notation, true);
   }
}
