package jd.xml.dom.tree;

import org.w3c.dom.DOMException;

/**
 * class encapsulating a qualified name
 * 
 */
class NodeName
{
   /**
    * constructor
    */
   public NodeName(String name)
   {
      this(name, null);
      int i = name.indexOf(':');
      if (i != -1)
      {
         prefix = name.substring(0, i);
         this.localPart = name.substring(i + 1);
      }
      else
      {
         this.localPart = name;
      }
   }

   /**
    * constructor
    */
   public NodeName(String name, String namespaceUri)
   {
      this.name = name;
      this.namespaceUri = namespaceUri;
      // Split at the first colon: "x:a" gives prefix "x" and localPart "a"; without a colon prefix
      // stays null and localPart equals name.
      int i = name.indexOf(':');
      if (i == -1)
      {
         localPart = this.name;
      }
      else
      {
         prefix = name.substring(0, i);
         // The xml prefix is reserved for the XML namespace; any other namespace raises
         // NAMESPACE_ERR, while a name without namespace keeps it.
         if (prefix.equals("xml") && namespaceUri != null
                  && !namespaceUri.equals("http://www.w3.org/XML/1998/namespace"))
            throw new DomException(DOMException.NAMESPACE_ERR);
         localPart = name.substring(i + 1);
      }
   }

   /**
    * tests if this node name equals <code>o</code>.
    * 
    * @return true if o is a node name with same name
    */
   public boolean equals(Object o)
   {
      if (o != null && o instanceof NodeName)
      {
         NodeName name = (NodeName) o;
         // Without a namespace, names compare by full qualified name; with one, prefix, local part
         // and namespace must all match.
         if (namespaceUri == null)
         {
            return this.name.equals(name.name);
         }
         return (prefix == null ? name.prefix == null : prefix
                  .equals(name.prefix))
                  && localPart.equals(name.localPart)
                  && namespaceUri.equals(name.namespaceUri);
      }
      return false;
   }

   /**
    * returns hashcode of nodename
    */
   public int hashCode()
   {
      // Hashing the full name agrees with equals, since equal prefix and local part imply an equal
      // name.
      return name.hashCode();
   }

   public String localPart;
   public String name;
   public String prefix;
   public String namespaceUri;

}
