package jd.xml.dom.tree;

import java.util.Hashtable;

class NodeNamePool
{
   /**
    * gets node name from pool or creates one
    * 
    */
   public NodeName getName(String name)
   {
      // Cached by the qualified name string, so repeated names share one NodeName instance.
      NodeName nodeName = (NodeName) names_.get(name);
      if (nodeName == null)
      {
         nodeName = new NodeName(name);
         names_.put(name, nodeName);
      }
      return nodeName;
   }

   /**
    * gets node name from pool or creates one
    * 
    * @param name xml name
    * @param namespaceUri xml namespace
    * @return node name
    */
   public NodeName getName(String name, String namespaceUri)
   {
      // A name in a namespace is cached under the namespace too; no plain name holds a '{'.
      String key = namespaceUri == null ? name : '{' + namespaceUri + '}' + name;
      NodeName nodeName = (NodeName) names_.get(key);
      if (nodeName == null)
      {
         nodeName = new NodeName(name, namespaceUri);
         names_.put(key, nodeName);
      }
      return nodeName;
   }

   /**
    * nodes name pool
    */
   private Hashtable names_ = new Hashtable(10);

   private int created;
}
