package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * A text node; its data is printed with markup characters escaped.
 */
public class TextNode extends CharacterDataNode implements Text
{
// public methods
   
   public Node cloneNode(boolean deep)
   {
      return cloneNode(new TextNode());
   }
   
   public String getNodeName()
   {
      return "#text";
   }
   
   public short getNodeType()
   {
      return TEXT_NODE;
   }
   
   /**
    * Trims leading and trailing white space; CompositeNode.normalize drops a text left empty.
    */
   public void normalize()
   {
      setData(getData().trim());
   }
   
   public void print(XmlWriter out)
   {
      printEscaped(out, getData(), false);
   }
   
   /**
    * Prints the string with '&', '<' and '>' escaped, and '"' too in an attribute value.
    */
   static void printEscaped(XmlWriter out, String s, boolean attribute)
   {
      for (int i = 0, length = s.length(); i < length; i++)
      {
         char c = s.charAt(i);
         
         // '>' is escaped too, so the sequence "]]>" never appears in printed text.
         if (c == '&')
            out.print("&amp;");
         else if (c == '<')
            out.print("&lt;");
         else if (c == '>')
            out.print("&gt;");
         else if (c == '"' && attribute)
            out.print("&quot;");
         else
            out.print(c);
      }
   }
   
   /**
    * Keeps the data before offset and puts the rest into a new node of the same type, which
    * follows this node in its parent.
    */
   public Text splitText(int offset) throws DOMException
   {
      String data = getData();
      // Cloning keeps the node type, so splitting a CDATA section gives a CDATA section.
      TextNode node = (TextNode)cloneNode(false);
      
      // For "abcdef" at offset 2 the new node gets "cdef" and this node keeps "ab"; a bad offset
      // raises INDEX_SIZE_ERR before this node is changed.
      node.setData(substringData(offset, data.length()));
      setData(data.substring(0, offset));
      
      // A node without parent is split without inserting the new node anywhere.
      if (getParentNode() != null)
         getParentNode().insertBefore(node, getNextSibling());
      
      return node;
   }
}
