/*
 * Represents a DTD notation declaration with a name, a public id and a system id. cloneNode copies
 * these three values and the document, and print writes the matching <!NOTATION ...> declaration.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.Node;
import org.w3c.dom.Notation;

public class NotationNode extends BaseNode implements Notation
{

   public NotationNode(String name, String publicId, String systemId)
   {
      name_ = name;
      publicId_ = publicId;
      systemId_ = systemId;
   }

   public Node cloneNode(boolean deep)
   {
      BaseNode node = new NotationNode(name_, publicId_, systemId_);
      node.setDocument(getDocument());
      return node;
   }

   public String getNodeName()
   {
      return name_;
   }

   public short getNodeType()
   {
      return Node.NOTATION_NODE;
   }

   public String getPublicId()
   {
      return publicId_;
   }

   public String getSystemId()
   {
      return systemId_;
   }

   public void print(XmlWriter out)
   {
      out.print("<!NOTATION ");
      out.print(name_);
      if (publicId_ != null)
      {
         out.print(" PUBLIC '");
         out.print(publicId_);
         // With a public id the system id is optional, giving PUBLIC 'p' 's' or just PUBLIC 'p';
         // without a public id it prints SYSTEM 's'.
         if (systemId_ != null)
         {
            out.print("' '");
            out.print(systemId_);
         }
      }
      else
      {
         out.print(" SYSTEM '");
         out.print(systemId_);
      }
      out.print("'>");
   }

   private String name_;
   private String publicId_;
   private String systemId_;
}
