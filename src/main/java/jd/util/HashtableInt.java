package jd.util;

/**
 * Implements a map that binds objects to integer values.
 * The used map implementation is a hashtable.
 */
public final class HashtableInt implements Cloneable
{
    private transient HashtableIntEntry     table_[];
    private transient int                   count_;
    private int                             threshold_;
    private float                           loadFactor_;

    /**
     * Creates an empty hashtable int with default capacity and load factor.
     * The default load factor is 0.75.
     */
    public HashtableInt()
    {
        this(101, 0.75f);
    }

    /**
     * Creates a new, empty hashtable with the capacity and default load factor.
     * The default load factor is 0.75.
     * @param capacity the initial capacity
     */
    public HashtableInt(int capacity)
    {
        this(capacity, 0.75f);
    }

    /**
     * Creates a new, empty hashtable with the capacity and load factor.
     * @param capacity the initial capacity.
     * @param load the load factor assumed to be between 0.0 and 1.0.
     */
    public HashtableInt(int capacity, float load)
    {
        if ((capacity <= 0) || (load <= 0.0))
            throw new IllegalArgumentException();

        loadFactor_ = load;
        table_ = new HashtableIntEntry[capacity];
        threshold_ = (int) (capacity * load);
    }

    /**
     * Removes all items from this hashtable.
     */
    public void clear()
    {
        HashtableIntEntry table[] = this.table_;
        for (int i = table.length; --i >= 0; table[i] = null);

        count_ = 0;
    }

    /**
     * Clones the hastable.
     *
     * @return a copy of the hashtable.
     */
    public Object clone()
    {
        try
        {
            HashtableInt other = (HashtableInt) super.clone();
            other.table_ = new HashtableIntEntry[table_.length];

            for (int i = table_.length; i-- > 0;)
            {
                other.table_[i] = (table_[i] != null)
                    ? (HashtableIntEntry) table_[i].clone() : null;
            }

            return other;
        }
        catch (CloneNotSupportedException exc)
        {
            throw new InternalError();
        }
    }

    /**
     * Tests if the specified key is in this hashtable.
     *
     * @param  object the object to search.
     * @return true if an item was found.
     * @see    java.util.Hashtable#containsKey
     */
    public boolean containsKey( Object object)
    {
        HashtableIntEntry table[] = this.table_;
        // Uses the key's own hashCode and equals, so keys must keep both stable while stored; a
        // null key throws NullPointerException.
        int hash = object.hashCode();
        int index = (hash & 0x7FFFFFFF) % table.length;

        for (HashtableIntEntry entry = table[index]; entry != null; entry = entry.next)
        {
            if ((entry.hash == hash) && entry.key.equals( object))
                return true;
        }
        return false;
    }

    /**
     * Returns the integer value to which the object is mapped in this element.
     * @return the integer value mapped to the key or <code>Integer.MIN_VALUE</code> if
     * 		no mapping exists.
     */
    public int get( Object object)
    {
        HashtableIntEntry table[] = this.table_;
        int hash = object.hashCode();
        int index = (hash & 0x7FFFFFFF) % table.length;

        for (HashtableIntEntry entry = table[index]; entry != null; entry = entry.next)
        {
            if ((entry.hash == hash) && entry.key.equals( object))
                return entry.value;
        }
        // Integer.MIN_VALUE means "no mapping", which is why put rejects it as a value.
        return Integer.MIN_VALUE;
    }

    /**
     * Maps the specified key to the value.
     * @return the old mapped value or <code>Integer.MIN_VALUE</code>.
     */
    public int put( Object object, int value)
    {
        // Integer.MIN_VALUE is reserved to mark a missing mapping.
        if (value == Integer.MIN_VALUE)
            throw new NullPointerException();

        HashtableIntEntry table[] = this.table_;
        int hash = object.hashCode();
        int index = (hash & 0x7FFFFFFF) % table.length;

        // See if the key is already present.
        for (HashtableIntEntry entry = table[index]; entry != null; entry = entry.next)
        {
            if ((entry.hash == hash) && entry.key.equals( object))
            {
                int old = entry.value;
                entry.value = value;
                return old;
            }
        }

        // Rehash the table if the threshold is exceeded.
        if (count_ >= threshold_)
        {
            rehash();
            return put( object, value);
        }

        // Create a new entry.
        HashtableIntEntry entry = new HashtableIntEntry();
        entry.hash  	= hash;
        entry.key   	= object;
        entry.value 	= value;
        entry.next      = table[index];
        table[index]    = entry;
        count_++;
        return Integer.MIN_VALUE;
    }

    /**
     * Rehashes the hashtable.
     */
    protected void rehash()
    {
        int oldCapacity = this.table_.length;
        HashtableIntEntry oldTable[]  = this.table_;

        // Growth is to 2n + 1, keeping the capacity odd; 101 becomes 203.
        int newCapacity = (oldCapacity * 2) + 1;
        HashtableIntEntry newTable[]  = new HashtableIntEntry[newCapacity];

        this.threshold_ = (int) (newCapacity * loadFactor_);
        this.table_ = newTable;

        for (int i = oldCapacity; i-- > 0;)
        {
            for (HashtableIntEntry old = oldTable[i]; old != null;)
            {
                HashtableIntEntry e = old;
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    /**
     * Removes the key and its corresponding value from the hashtable.
     *
     * @return the removed integer value or <code>Integer.MIN_VALUE</code>.
     */
    public int remove( Object object)
    {
        HashtableIntEntry table[] = this.table_;
        int   hash	= object.hashCode();
        int   index	= (hash & 0x7FFFFFFF) % table.length;
        // Walks the chain with a trailing pointer so the match can be unlinked from its
        // predecessor or from the bucket head.
        HashtableIntEntry entry = table[index];
        HashtableIntEntry prev = null;

        while (entry != null)
        {
	    if ((entry.hash == hash) && entry.key.equals( object))
	    {
	        if (prev != null)
	            prev.next = entry.next;
	    	else
	    	    table[index] = entry.next;

	    	count_--;
	    	return entry.value;
	    }
	    prev = entry;
	    entry = entry.next;
    	}
	return Integer.MIN_VALUE;
    }

    /**
     * Returns the number of elements contained in the hashtable.
     * @return the number of elements contained in the hashtable.
     */
     public int size()
     {
         return count_;
     }

}
