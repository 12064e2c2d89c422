/*
 * Exercises CaseInsensitiveHashtable and HashtableInt. It covers growth from a small capacity,
 * replacing and removing entries, clones that stay independent, printing and serialization. For
 * HashtableInt, Integer.MIN_VALUE marks a missing value.
 */
package jd.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.Test;

/**
 * CaseInsensitiveHashtable and HashtableInt.
 */
public class HashtableTest
{
    /**
     * Collects an enumeration into a sorted set, so the tests do not depend on hash order.
     */
    private static TreeSet set(Enumeration e)
    {
        TreeSet set = new TreeSet();
        while (e.hasMoreElements())
            set.add(e.nextElement());
        return set;
    }

    @Test
    public void caseInsensitiveKeys()
    {
        // Capacity 2 against 22 keys forces the table to grow several times.
        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable(2);
        String longKey = "AVeryLongKeyOfMoreThanSixteenChars";

        assertNull(table.put("Key", "v1"));
        // "KEY" matches "Key", so the value is replaced and the old value "v1" is returned.
        assertEquals("v1", table.put("KEY", "v2"));
        table.put(longKey, "v3");
        for (int i = 0; i < 20; i++)
            table.put("k" + i, "x" + i);

        // There are 22 keys: "Key", the long key and the twenty "k" keys; "KEY" added none.
        assertEquals(22, table.size());
        assertEquals("v2", table.get("key"));
        assertEquals("v3", table.get(longKey.toLowerCase()));
        assertEquals("x19", table.get("K19"));
        assertTrue(table.containsKey("kEy"));
        assertFalse(table.containsKey("other"));
        assertTrue(table.contains("v3"));
        assertFalse(table.contains("v1"));
        // The key keeps the case of its first put, "Key", even after the put with "KEY".
        assertTrue(set(table.keys()).contains("Key"));
        assertTrue(set(table.elements()).contains("x0"));

        // The clone must still hold "key" after the original removes it.
        CaseInsensitiveHashtable clone = (CaseInsensitiveHashtable)table.clone();
        assertEquals("v2", table.remove("KEY"));
        assertNull(table.remove("KEY"));
        assertEquals(21, table.size());
        assertEquals("v2", clone.get("key"));

        CaseInsensitiveHashtable small = new CaseInsensitiveHashtable();
        small.put("a", "1");
        small.put("b", "2");
        String s = small.toString();
        // Entry order is not fixed, so either order is accepted.
        assertTrue(s, s.equals("{a=1, b=2}") || s.equals("{b=2, a=1}"));
        small.clear();
        assertTrue(small.isEmpty());
        assertEquals("{}", small.toString());
    }

    /**
     * After a serialization round trip, lookups must still ignore case.
     */
    @Test
    public void caseInsensitiveHashtableIsSerialized() throws Exception
    {
        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable();
        table.put("Name", "jd");
        table.put("count", Integer.valueOf(3));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);

        out.writeObject(table);
        out.close();
        CaseInsensitiveHashtable read = (CaseInsensitiveHashtable)new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(2, read.size());
        assertEquals("jd", read.get("NAME"));
        assertEquals(Integer.valueOf(3), read.get("Count"));
    }

    @Test
    public void hashtableInt()
    {
        HashtableInt table = new HashtableInt(2);

        // A put with no previous value returns Integer.MIN_VALUE; the second put returns the old
        // value 1.
        assertEquals(Integer.MIN_VALUE, table.put("a", 1));
        assertEquals(1, table.put("a", 2));
        for (int i = 0; i < 20; i++)
            table.put(Integer.valueOf(i), i * 10);

        assertEquals(21, table.size());
        assertEquals(2, table.get("a"));
        assertEquals(190, table.get(Integer.valueOf(19)));
        assertEquals(Integer.MIN_VALUE, table.get("none"));
        assertTrue(table.containsKey(Integer.valueOf(0)));
        assertFalse(table.containsKey("none"));

        // HashtableIntEntry.clone copies each bucket chain, so a put on the clone and a clear on
        // the original leave each other unchanged.
        HashtableInt clone = (HashtableInt)table.clone();
        clone.put("a", 3);
        assertEquals(2, table.remove("a"));
        assertEquals(Integer.MIN_VALUE, table.remove("a"));
        assertEquals(3, clone.get("a"));
        assertEquals(21, clone.size());
        table.clear();
        assertEquals(0, table.size());
        assertEquals(190, clone.get(Integer.valueOf(19)));
    }
}
