package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Node;

/**
 * A CDATA section is a text whose data is printed without escaping.
 */
public class CDataSectionNode extends TextNode implements CDATASection
{
// public methods
   
   public Node cloneNode(boolean deep)
   {
      // Cloned as a CDATA section, so the copy also prints its data unescaped.
      return cloneNode(new CDataSectionNode());
   }
   
   public String getNodeName()
   {
      return "#cdata-section";
   }
   
   public short getNodeType()
   {
      return CDATA_SECTION_NODE;
   }
   
   public void print(XmlWriter out)
   {
      out.print("<![CDATA[");
      // Written as it is; inside the section '<' and '&' need no escape.
      out.print(getData());
      out.print("]]>");
   }
}
