package jd.util;

/**
 * A HashtableInt entry: a key, its integer value and the next entry of the
 * bucket chain.
 */
class HashtableIntEntry
{
    int                 hash;
    Object              key;
    int                 value;
    HashtableIntEntry   next;

    /**
     * Copies the whole chain recursively, sharing the key objects.
     */
    protected Object clone()
    {
        HashtableIntEntry entry = new HashtableIntEntry();
        entry.hash  = hash;
        entry.key   = key;
        entry.value = value;
        // Each entry clones its successor, so the copied chain shares no entry with the original,
        // only the keys; the copy recurses once per entry.
        entry.next  = (next != null) ? (HashtableIntEntry) next.clone() : null;
        return entry;
    }
}
