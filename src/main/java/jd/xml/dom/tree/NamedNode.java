/*
 * Base for nodes named by a NodeName: the full name, local part, prefix and namespace URI are all
 * read from that one object, and getName and getNodeName return the same full name.
 */
package jd.xml.dom.tree;

public abstract class NamedNode extends CompositeNode
{
   public NamedNode(NodeName nodeName)
   {
      nodeName_ = nodeName;
   }

   public String getLocalName()
   {
      return nodeName_.localPart;
   }

   public String getName()
   {
      return nodeName_.name;
   }

   public String getNamespaceURI()
   {
      return nodeName_.namespaceUri;
   }

   public String getNodeName()
   {
      return nodeName_.name;
   }

   public String getPrefix()
   {
      return nodeName_.prefix;
   }

   /**
    * Protected so that subclasses can pass the same instance to their clones.
    */
   protected NodeName nodeName_;
}
