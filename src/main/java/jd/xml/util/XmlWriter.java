package jd.xml.util;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Writes XML text to a stream in a given encoding. A line begun after a println is indented by one
 * tab for each tab level.
 */
public class XmlWriter extends PrintWriter
{
// attributes

   private String xmlEncoding_;
   
   private int tab_;
   
   /**
    * Set by println; the tabs are written before the next character, so a tab level changed after
    * println still applies.
    */
   private boolean lineStart_;
   
// constructors

   /**
    * @param out the stream to write to
    * @param encoding the Java name of the encoding, e.g. "UTF8"
    * @param autoFlush true if each println flushes the stream
    */
   public XmlWriter(OutputStream out, String encoding, boolean autoFlush)
      throws UnsupportedEncodingException
   {
      super(new OutputStreamWriter(out, encoding), autoFlush);
      // Charset gives the canonical name, e.g. "ISO-8859-1" for "ISO8859_1", as an XML declaration
      // needs it.
      xmlEncoding_ = Charset.forName(encoding).name();
   }
   
// public methods

   public void decreaseTab()
   {
      // Nothing stops the level from going below zero; a negative level writes no tabs.
      tab_--;
   }
   
   /**
    * Returns the name of the encoding as an XML declaration gives it, e.g. "UTF-8" for "UTF8".
    */
   public String getXmlEncoding()
   {
      return xmlEncoding_;
   }
   
   public void increaseTab()
   {
      tab_++;
   }
   
   public void println()
   {
      super.println();
      lineStart_ = true;
   }
   
   public void write(int c)
   {
      // PrintWriter's print methods reach these two overloads, so each of them indents.
      indent();
      super.write(c);
   }
   
   public void write(String s, int offset, int length)
   {
      indent();
      super.write(s, offset, length);
   }
   
// private methods

   private void indent()
   {
      if (lineStart_)
      {
         lineStart_ = false;
         for (int i = 0; i < tab_; i++)
            super.write('\t');
      }
   }
}
