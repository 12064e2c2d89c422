package jd.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A Hashtable implementation for case insensitive keys.
 */
public class CaseInsensitiveHashtable implements Cloneable, Serializable
{
    private transient Entry[]   table;
    private transient int       count_;
    private int                 threshold_;
    private float               loadFactor_;

    /**
     * Creates a new, empty hashtable.
     */
    public CaseInsensitiveHashtable()
    {
        this(101, 0.75f);
    }

    /**
     * Creates a new, empty hashtable with the capacity.
     */
    public CaseInsensitiveHashtable(int capacity)
    {
        this(capacity, 0.75f);
    }

    /**
     * Creates a new, empty hashtable with the capacity and load factor.
     */
    public CaseInsensitiveHashtable(int capacity, float load)
    {
        if ((capacity <= 0) || (load <= 0.0))
            throw new IllegalArgumentException();

        loadFactor_ = load;
        table = new Entry[capacity];
        threshold_ = (int) (capacity * load);
    }

    /**
     * Removes all items from this hashtable.
     */
    public synchronized void clear()
    {
        Entry table[] = this.table;
        for (int i = table.length; --i >= 0; table[i] = null);

        count_ = 0;
    }

    /**
     * Clones the hastable.
     *
     * @return a copy of the hashtable.
     */
    public synchronized Object clone()
    {
        try
        {
            CaseInsensitiveHashtable other = (CaseInsensitiveHashtable) super.clone();
            other.table = new Entry[table.length];

            for (int i = table.length; i-- > 0;)
            {
                other.table[i] = (table[i] != null)
                    ? (Entry) table[i].clone() : null;
            }

            return other;
        }
        catch (CloneNotSupportedException exc)
        {
            throw new InternalError();
        }
    }

    /**
     * Tests if some key maps into the specified value in this hashtable.
     *
     * @param  object the value to search.
     * @return true if an item was found.
     * @see    java.util.Hashtable#contains
     */
    public synchronized boolean contains(Object object)
    {
        if (object == null)
            throw new NullPointerException();

        Entry table[] = this.table;
        for (int i = table.length; i-- > 0;)
        {
            for (Entry entry = table[i]; entry != null; entry = entry.next)
                if (entry.value.equals(object))
                    return true;
        }
        return false;
    }

    /**
     * Tests if the specified key is in this hashtable.
     *
     * @param  key the key to search for.
     * @return true if an item was found.
     * @see    java.util.Hashtable#containsKey
     */
    public synchronized boolean containsKey(String key)
    {
        Entry table[] = this.table;
        int    hash   = hashCode(key);
        // The sign bit is masked off so a negative hash still gives an index in range; the same
        // hash must be used for lookup, insert and rehash.
        int    index  = (hash & 0x7FFFFFFF) % table.length;

        for (Entry entry = table[index]; entry != null; entry = entry.next)
        {
            // The stored hash is compared first so that equalsIgnoreCase runs only for likely
            // matches; keys differing only in case hash alike because hashCode lowercases each
            // character.
            if ((entry.hash == hash) && entry.key.equalsIgnoreCase(key))
                return true;
        }
        return false;
    }

    /**
     * Returns an enumeration of the values in this element.
     */
    public synchronized Enumeration elements()
    {
        return new Enumerator(table, false);
    }

    /**
     * Returns the value to which the key is mapped in this element.
     */
    public synchronized Object get(String key)
    {
        Entry table[] = this.table;
        int   hash    = hashCode(key);
        int   index   = (hash & 0x7FFFFFFF) % table.length;

        for (Entry entry = table[index]; entry != null; entry = entry.next)
        {
            if ((entry.hash == hash) && entry.key.equalsIgnoreCase(key))
                return entry.value;
        }
        return null;
    }

    /**
     * Creates a case-insensitive hash code.
     *
     * @param  key the key to calculate the hash.
     * @return the hash code.
     */
    private int hashCode(String key)
    {
        // Keys shorter than 16 chars hash every character; longer keys sample about eight or nine
        // evenly spaced ones, so long keys sharing those sampled characters collide. A null key
        // throws NullPointerException here.
        int hash = 0;
        int len  = key.length();

        if (len < 16)
        {
            for (int i = len - 1; i >= 0; i--)
            {
                hash = (hash * 37) + Character.toLowerCase(key.charAt(i));
            }
        }
        else
        {
            // For a 20-char key len2 is 2, so the characters at 0, 2, 4 up to 18 are hashed, ten
            // in all.
            int len2 = len / 8;

            for (int i = 0; i < len; i += len2)
            {
                hash = (hash * 39) + Character.toLowerCase(key.charAt(i));
            }
        }
        return hash;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     */
    public boolean isEmpty()
    {
        return (count_ == 0);
    }

    /**
     * Returns an enumeration of the keys in the hashtable.
     */
    public synchronized Enumeration keys()
    {
        return new Enumerator(table, true);
    }

    /**
     * Maps the specified key to the value.
     * @return the old mapped value or null.
     */
    public synchronized Object put(String key, Object value)
    {
        // Make sure the value is not null.
        if (value == null)
            throw new NullPointerException();

        Entry table[] = this.table;
        int   hash    = hashCode(key);
        int   index   = (hash & 0x7FFFFFFF) % table.length;

        // See if the key is already present.
        for (Entry entry = table[index]; entry != null; entry = entry.next)
        {
            if ((entry.hash == hash) && entry.key.equalsIgnoreCase(key))
            {
                Object old = entry.value;
                entry.value = value;
                return old;
            }
        }

        // Rehash the table if the threshold is exceeded.
        if (count_ >= threshold_)
        {
            rehash();
            return put(key, value);
        }

        // Create a new entry.
        Entry entry = new Entry();
        // The new entry is pushed onto the head of its bucket chain, so lookups see the latest
        // insert first.
        entry.hash  = hash;
        entry.key   = key;
        entry.value = value;
        entry.next  = table[index];
        table[index] = entry;
        count_++;
        return null;
    }

    /**
     * Reconstitutes the hashtable from a stream.
     */
    private synchronized void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        // Read the threshold and loadFactor.
        stream.defaultReadObject();

        // Read the capacity and the element count.
        int            capacity = stream.readInt();
        int            count    = stream.readInt();
        // Sizes the table to the stored count plus some slack and makes it odd; with count 100 and
        // load 0.75 this is 75 + 5 + 3 = 83. It is never made larger than the written capacity.
        int            length   = (int) (count * loadFactor_) + (count / 20) + 3;

        if ((length > count) && ((length & 1) == 0))
            length--;

        if ((capacity > 0) && (length > capacity))
            length = capacity;

        table   = new Entry[length];
        // count_ starts at zero because put counts each entry as it is reread; threshold_ comes
        // from the stream, so put may rehash while reading.
        count_  = 0;

        // Pairs are read in the same key-then-value order writeObject writes them.
        for (;count > 0; count--)
        {
            // Read a key/value pair.
            put((String)stream.readObject(), stream.readObject());
        }
    }

    /**
     * Rehashes the hashtable.
     */
    protected void rehash()
    {
        int    oldCapacity = table.length;
        Entry  oldTable[]  = table;

        // Growth is to 2n + 1, keeping the capacity odd; 101 becomes 203. threshold_ is recomputed
        // from the new capacity.
        int    newCapacity = (oldCapacity * 2) + 1;
        Entry  newTable[]  = new Entry[newCapacity];

        this.threshold_ = (int) (newCapacity * loadFactor_);
        this.table = newTable;

        for (int i = oldCapacity; i-- > 0;)
        {
            for (Entry old = oldTable[i]; old != null;)
            {
                Entry e = old;
                old = old.next;

                // Each entry is relinked with its stored hash, so keys are not rehashed.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    /**
     * Removes the key and its corresponding value from the hashtable.
     *
     * @return the removed object or null.
     */
    public synchronized Object remove(String key)
    {
        Entry table[] = this.table;
        int   hash    = hashCode(key);
        int   index   = (hash & 0x7FFFFFFF) % table.length;

        for (Entry e = table[index], prev = null; e != null;
            prev = e, e = e.next)
        {
            if ((e.hash == hash) && e.key.equalsIgnoreCase(key))
            {
                // Unlinks the match; the head case updates the bucket itself.
                if (prev != null)
                    prev.next = e.next;
                else
                    table[index] = e.next;

                count_--;
                return e.value;
            }
        }
        return null;
    }

    /**
     * Returns the number of elements contained in the hashtable.
     */
    public int size()
    {
        return count_;
    }

    /**
     * Returns a rendered String object that represents the contents of the
     * Hashtable (the elements are listed in random order).
     */
    public synchronized String toString()
    {
        int                 i   = size() - 1;
        StringBuffer        s   = new StringBuffer();
        Enumeration         k   = keys();
        Enumeration         e   = elements();

        s.append("{");

        // Keys and values come from two enumerators over the same table, walking it in the same
        // order, so the j-th key pairs with the j-th value as long as the table does not change
        // meanwhile.
        for (int j = 0; j <= i; ++j)
        {
            String key = k.nextElement().toString();
            String val = e.nextElement().toString();

            s.append(key + "=" + val);

            if (j < i)
                s.append(", ");
        }
        s.append("}");

        return s.toString();
    }

    /**
     * Saves the hashtable to a stream.
     *
     * @exception IOException if an I/O error occurs.
     */
    private synchronized void writeObject(ObjectOutputStream stream)
        throws IOException
    {
        // Write out the threshold and loadFactor.
        stream.defaultWriteObject();

        // Write out the actual capacity and element count.
        stream.writeInt(table.length);
        stream.writeInt(count_);

        // Write out element keys and values.
        for (int i = table.length - 1; i >= 0; i--)
        {
            for (Entry entry = table[i]; entry != null; entry = entry.next)
            {
                stream.writeObject(entry.key);
                stream.writeObject(entry.value);
            }
        }
    }

    /**
     * A hashtable entry.
     */
    private static class Entry
    {
        int         hash;
        String      key;
        Object      value;
        Entry       next;

        /**
         * Copies the whole chain recursively, sharing key and value objects; a very long chain
         * deepens the call stack.
         */
        protected Object clone()
        {
            Entry entry = new Entry();
            entry.hash  = hash;
            entry.key   = key;
            entry.value = value;
            entry.next  = (next != null) ? (Entry) next.clone() : null;
            return entry;
        }
    }

    /**
     * An enumaerator for hash keys and values.
     */
    private static class Enumerator implements Enumeration
    {
        boolean     keys;
        int         index;
        Entry       table[];
        Entry       entry;

        /**
         * Creates a new enumerator
         */
        Enumerator(Entry table[], boolean keys)
        {
            this.table = table;
            this.keys  = keys;
            // Walks buckets from the last index down to zero; it holds the live table, so changes
            // made during enumeration can be seen or skipped.
            this.index = table.length;
        }

        /**
         * Returns true if more elements can be enumerated.
         */
        public boolean hasMoreElements()
        {
            if (entry != null)
                return true;

            while (index-- > 0)
            {
                if ((entry = table[index]) != null)
                    return true;
            }
            return false;
        }

        /**
         * Returns the next element or throws NoSuchElementException if
         * an invalid element is fetched.
         */
        public Object nextElement()
        {
              // Moves to the next non-empty bucket when the current chain is used up.
              if (entry == null)
              {
                  while ((index-- > 0) && ((entry = table[index]) == null));
              }

              if (entry != null)
              {
                  Entry e    = entry;
                  entry = e.next;
                  return (keys) ? e.key : e.value;
              }
              throw new NoSuchElementException("HashtableEnumerator");
        }
    }
}
