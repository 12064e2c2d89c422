package jd.xml.util;

/**
 * Helpers for qualified XML names.
 */
public class XmlUtil
{
   /**
    * Returns the part after the first colon, or the whole name if it has none.
    */
   public static String getLocalPart(String qualifiedName)
   {
      // indexOf gives -1 without a colon, so the substring starts at 0: "p:a" gives "a" and "a"
      // gives "a".
      return qualifiedName.substring(qualifiedName.indexOf(':') + 1);
   }
   
   /**
    * Returns the part before the first colon, or null if the name has none.
    */
   public static String getPrefix(String qualifiedName)
   {
      int i = qualifiedName.indexOf(':');
      return i == -1 ? null : qualifiedName.substring(0, i);
   }
}
