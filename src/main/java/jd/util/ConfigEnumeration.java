package jd.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 *  A tailored enumaration to enumerate all keys of a Config object that have a
 *  defined prefix. For example consider a config object that contains keys that
 *  identify components by an unique name. The user wants to enumerate all known
 *  components. It ist obvious that all components keys have an identical
 *  prefix.
 */
class ConfigEnumeration implements Enumeration
{
    private String              nextKey_;
    private String              prefix_;
    private Enumeration         enumAllKeys_;

    /**
     *  Creates a new <code>ConfigEnumeration</code> with an enumeration over
     *  all possible keys and a prefix to test for.
     *
     *  @param  enumAllKeys The enumeration over all possible keys.
     *  @param  prefix      The prefix of the keys to enumerate.
     */
    ConfigEnumeration(Enumeration enumAllKeys, String prefix)
    {
        enumAllKeys_ = enumAllKeys;
        prefix_ = prefix;
    }

    /**
     *  Tests if this enumeration contains more elements. It locates the next
     *  matching key and performs the check.
     *
     *  @return             True if there is at least one key left that matches
     *                      the prefix.
     */
    public boolean hasMoreElements()
    {
        return locateNextKey();
    }

    /**
     *  Locates the next matching key. If a key is located that has not been
     *  returned yet the method simply returns.
     */
    private boolean locateNextKey()
    {
        // Keys already looked up and not yet returned are kept, so hasMoreElements can be called
        // again without skipping.
        if (nextKey_ == null)
        {
            String key;

            while (enumAllKeys_.hasMoreElements())
            {
                key = (String) enumAllKeys_.nextElement();

                if (key.startsWith(prefix_))
                {
                    nextKey_ = key;
                    break;
                }
            }
        }

        return (nextKey_ != null);
    }

    /**
     *  Returns the next matching key.
     *
     *  @return             The next matching key.
     */
    public Object nextElement()
    {
        // Searches on its own, so callers need not call hasMoreElements first.
        if (locateNextKey())
        {
            String key = nextKey_;
            nextKey_ = null;
            return key;
        }

        throw new NoSuchElementException("ParameterEnumerator");
    }
}
