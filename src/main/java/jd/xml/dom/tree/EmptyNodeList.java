/*
 * A shared, always-empty node list: its length is 0 and every index gives null, and the private
 * constructor leaves INSTANCE as the only instance.
 */
package jd.xml.dom.tree;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class EmptyNodeList implements NodeList
{
   public static EmptyNodeList INSTANCE = new EmptyNodeList();

   private EmptyNodeList()
   {

   }

   public int getLength()
   {
      return 0;
   }

   public Node item(int index)
   {
      return null;
   }

}
