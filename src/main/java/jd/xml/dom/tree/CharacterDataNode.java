package jd.xml.dom.tree;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Base of the text, comment and CDATA section nodes, which hold a string of character data.
 */
public abstract class CharacterDataNode extends BaseNode implements CharacterData
{
// attributes
   
   private String data_;
   
// public methods
   
   public void appendData(String arg) throws DOMException
   {
      // A null argument is appended as the text "null", by Java string concatenation.
      data_ = data_ + arg;
   }
   
   /**
    * Gives the clone this node's data and document.
    */
   protected Node cloneNode(CharacterDataNode clone)
   {
      clone.data_ = data_;
      clone.setDocument(getDocument());
      return clone;
   }
   
   public void deleteData(int offset, int count) throws DOMException
   {
      replaceData(offset, count, "");
   }
   
   public String getData() throws DOMException
   {
      return data_;
   }
   
   /**
    * Returns the end of the count characters from offset, cut at the end of the data; raises
    * INDEX_SIZE_ERR for a negative count or an offset outside the data.
    */
   private int getEnd(int offset, int count) throws DOMException
   {
      // An offset equal to the length is allowed, so data can be inserted at the end.
      if (offset < 0 || offset > getLength() || count < 0)
         throw new DomException(DomException.INDEX_SIZE_ERR);
      
      // Cutting the count keeps the end inside the data: with length 5, offset 3 and count 10 the
      // end is 5.
      return offset + Math.min(count, getLength() - offset);
   }
   
   public int getLength()
   {
      return data_.length();
   }
   
   public String getNodeValue() throws DOMException
   {
      return getData();
   }
   
   public void insertData(int offset, String arg) throws DOMException
   {
      replaceData(offset, 0, arg);
   }
   
   public void replaceData(int offset, int count, String arg) throws DOMException
   {
      int end = getEnd(offset, count);
      // insertData passes count 0 and deleteData an empty string, so both come down to this.
      data_ = data_.substring(0, offset) + arg + data_.substring(end);
   }
   
   public void setData(String data) throws DOMException
   {
      data_ = data;
   }
   
   public void setNodeValue(String nodeValue) throws DOMException
   {
      setData(nodeValue);
   }
   
   public String substringData(int offset, int count) throws DOMException
   {
      // getEnd runs before substring, so a bad offset raises INDEX_SIZE_ERR rather than
      // StringIndexOutOfBoundsException.
      return data_.substring(offset, getEnd(offset, count));
   }
}
