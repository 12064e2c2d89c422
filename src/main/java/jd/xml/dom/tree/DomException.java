/*
 * A DOMException whose message starts with the symbolic name of its code, followed by ": " and a
 * detail text when one is given.
 */
package jd.xml.dom.tree;

import org.w3c.dom.DOMException;

public class DomException extends DOMException
{
   public DomException(short code)
   {
      super(code, getExceptionText(code));
   }

   public DomException(short code, String msg)
   {
      // For example, NOT_FOUND_ERR with the text "x" gives the message "NOT_FOUND_ERR: x".
      super(code, getExceptionText(code) + ": " + msg);
   }

   private static String getExceptionText(short code)
   {
      switch (code)
      {
         case INDEX_SIZE_ERR                : return "INDEX_SIZE_ERR";
         case DOMSTRING_SIZE_ERR            : return "DOMSTRING_SIZE_ERR";
         case HIERARCHY_REQUEST_ERR         : return "HIERARCHY_REQUEST_ERR";
         case WRONG_DOCUMENT_ERR            : return "WRONG_DOCUMENT_ERR";
         case INVALID_CHARACTER_ERR         : return "INVALID_CHARACTER_ERR";
         case NO_DATA_ALLOWED_ERR           : return "NO_DATA_ALLOWED_ERR";
         case NO_MODIFICATION_ALLOWED_ERR   : return "NO_MODIFICATION_ALLOWED_ERR";
         case NOT_FOUND_ERR                 : return "NOT_FOUND_ERR";
         case NOT_SUPPORTED_ERR             : return "NOT_SUPPORTED_ERR";
         case INUSE_ATTRIBUTE_ERR           : return "INUSE_ATTRIBUTE_ERR";
         case INVALID_STATE_ERR             : return "INVALID_STATE_ERR";
         case SYNTAX_ERR                    : return "SYNTAX_ERR";
         case INVALID_MODIFICATION_ERR      : return "INVALID_MODIFICATION_ERR";
         case NAMESPACE_ERR                 : return "NAMESPACE_ERR";
         case INVALID_ACCESS_ERR            : return "INVALID_ACCESS_ERR";
         // A code outside the listed ones gets "???" as its name, but the code itself is still
         // passed on.
         default                            : return "???";
      }
   }
}
