/*
 * Represents a DTD entity declaration that is either internal, with a literal value, or external,
 * with public and system ids and an optional notation. Each constructor fills one of these two
 * groups. print picks the internal form whenever a value is set and the external form otherwise.
 * cloneNode copies all five fields and the document.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.Entity;
import org.w3c.dom.Node;

public class EntityNode extends BaseNode implements Entity
{
   public EntityNode(String name, String value)
   {
      name_ = name;
      value_ = value;
   }

   public EntityNode(String name, String publicId, String systemId,
            String notation)
   {
      name_ = name;
      publicId_ = publicId;
      systemId_ = systemId;
      notation_ = notation;
   }

   public Node cloneNode(boolean deep)
   {

      EntityNode node = new EntityNode(name_, publicId_, systemId_, notation_);
      // The four-argument constructor takes no value, so the value is copied separately; this
      // keeps internal entities internal in the clone.
      node.value_ = value_;
      node.setDocument(getDocument());
      return node;
   }

   public String getNodeName()
   {
      return name_;
   }

   public short getNodeType()
   {
      return ENTITY_NODE;
   }

   public String getNotationName()
   {
      return notation_;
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
      out.print("<!ENTITY ");
      out.print(name_);
      if (value_ != null)
      {
         out.print(" \"");
         int length = value_.length();
         for (int i = 0; i < length; ++i)
         {
            char c = value_.charAt(i);
            // The value is delimited by double quotes, so each one inside is written as &quot;,
            // e.g. a"b prints as "a&quot;b".
            if (c == '"')
            {
               out.print("&quot;");
            }
            else
            {
               out.print(c);
            }
         }
         out.print('"');
      }
      else
      {
         // External form: with a public id it prints PUBLIC 'pub' 'sys', and without one it prints
         // SYSTEM 'sys'.
         if (publicId_ != null)
         {
            out.print(" PUBLIC '");
            out.print(publicId_);
            out.print("' '");
         }
         else
         {
            out.print(" SYSTEM '");
         }
         out.print(systemId_);
         out.print("'");
         // A notation makes the declaration an unparsed entity, e.g. SYSTEM 'img.gif' NDATA gif.
         if (notation_ != null)
         {
            out.print(" NDATA ");
            out.print(notation_);
         }
      }
      out.print(">");
   }

   private String name_;
   private String publicId_;
   private String systemId_;
   private String notation_;
   private String value_;
}
