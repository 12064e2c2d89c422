/*
 * Creates documents and document types from this tree package through one shared instance, which
 * DocumentNode.getImplementation also returns.
 */
package jd.xml.dom.tree;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public class DomImplementation implements DOMImplementation
{
   public static final DomImplementation INSTANCE = new DomImplementation();
   
   private DomImplementation()
   {
   }
   
   public Document createDocument(
      String namespaceURI, String qualifiedName,
      DocumentType docType) throws DOMException
   {
      DocumentNode doc = new DocumentNode();
      
      // The doctype is appended before the root element, so it comes first among the document's
      // children.
      if (docType != null)
         doc.appendChild(docType);
         
      doc.appendChild(doc.createElementNS(namespaceURI, qualifiedName));

      return doc;
   }
   
   public DocumentType createDocumentType(
      String qualifiedName, String publicId, String systemId
      ) throws DOMException
   {
      // Document types made here have no internal subset.
      return new DocumentTypeNode(qualifiedName, publicId, systemId, null);
   }
   
   public boolean hasFeature(String feature, String version)
   {
      // only Core and XML are supported, in any version when none is given
      
      return ("XML".equalsIgnoreCase(feature) || "Core".equalsIgnoreCase(feature))
            && (version == null || version.equalsIgnoreCase("2.0")
               || version.equalsIgnoreCase("1.0"));
   }
}
