/*
 * A processing instruction node whose target serves as the node name and whose data serves as the
 * node value. getData and getTarget read through those getters, and setData replaces the data.
 * print writes <?target data?>, leaving out the space and the data when the data is null.
 */
package jd.xml.dom.tree;

import jd.xml.util.XmlWriter;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class PiNode extends BaseNode implements ProcessingInstruction
{
   public PiNode(String name, String data)
   {
      target_ = name;
      data_ = data;
   }

   public Node cloneNode(boolean deep)
   {
      BaseNode node = new PiNode(target_, data_);
      node.setDocument(getDocument());
      return node;
   }

   public String getData()
   {
      return getNodeValue();
   }

   public String getNodeName()
   {
      return target_;
   }

   public short getNodeType()
   {
      return PROCESSING_INSTRUCTION_NODE;
   }

   public String getNodeValue()
   {
      return data_;
   }

   public String getTarget()
   {
      return getNodeName();
   }

   public void print(XmlWriter out)
   {
      out.print("<?");
      out.print(target_);
      if (data_ != null)
      {
         out.print(' ');
         out.print(data_);
      }
      out.write("?>");
   }

   public void setData(String data)
   {
      data_ = data;
   }

   private String target_;
   private String data_;
}
