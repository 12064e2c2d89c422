package jd.xml.util;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for DOM trees.
 */
public class DomUtil
{
   /**
    * Returns true if the nearest xml:space attribute on the node or its ancestors is "preserve".
    */
   public static boolean getPreserveXmlSpace(Node node)
   {
      for (; node != null; node = node.getParentNode())
      {
         if (node.getNodeType() == Node.ELEMENT_NODE)
         {
            // Looked up by the qualified name xml:space; the nearest element that has one decides,
            // even with a value other than "preserve".
            Attr space = ((Element)node).getAttributeNode("xml:space");
            if (space != null)
               return "preserve".equals(space.getValue());
         }
      }
      // No xml:space up to the root means the default handling.
      return false;
   }
}
