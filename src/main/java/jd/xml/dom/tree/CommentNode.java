/*
 * A comment node holds its text as character data. A clone gets the same data and document, and
 * printing writes the data between "<!--" and "-->" without escaping it.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;

public class CommentNode extends CharacterDataNode implements Comment
{
// public methods
   
   public Node cloneNode(boolean deep)
   {
      return cloneNode(new CommentNode());
   }
   
   public String getNodeName()
   {
      return "#comment";
   }
   
   public short getNodeType()
   {
      return COMMENT_NODE;
   }
   
   public void print(XmlWriter out)
   {
      out.print("<!--");
      out.print(getData());
      out.print("-->");
   }
}
