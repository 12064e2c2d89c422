/*
 * Checks that CommandLineIterator skips null and empty arguments, that Counter.increase returns
 * the value before it adds one, and how DeweyNumber orders its levels.
 */
package jd.util;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * CommandLineIterator, Counter and DeweyNumber.
 */
public class UtilTest
{
    @Test
    public void commandLineIteratorSkipsEmptyArguments()
    {
        // There are five arguments, of which next is expected to return only "-a" and "x".
        CommandLineIterator it = new CommandLineIterator(new String[] { "-a", null, "", "x", "" });

        assertTrue(it.hasMore(5));
        assertFalse(it.hasMore(6));
        assertEquals("-a", it.next());
        assertEquals("x", it.next());
        // A trailing empty argument still counts for hasMore(), although next then returns null.
        assertTrue(it.hasMore());
        assertNull(it.next());
        assertFalse(it.hasMore());
    }

    @Test
    public void counterReturnsValueBeforeIncrease()
    {
        Counter counter = new Counter(5);

        assertEquals(5, counter.increase());
        assertEquals(6, counter.increase());
        assertEquals(7, counter.getValue());
    }

    private static DeweyNumber dewey(int[] levels)
    {
        DeweyNumber number = new DeweyNumber(levels.length);
        for (int i = 0; i < levels.length; i++)
            number.setNumber(i, levels[i]);
        return number;
    }

    @Test
    public void deweyNumberOrder()
    {
        DeweyNumber n = dewey(new int[] { 1, 2, 3 });

        assertEquals("1.2.3", n.toString());
        assertEquals(3, n.size());
        assertEquals(2, n.getNumber(1));
        // Numbers compare level by level; when one is a prefix of the other, the shorter sorts
        // first, so 1.2 < 1.2.3 < 1.3.
        assertTrue(n.compareTo(dewey(new int[] { 1, 3 })) < 0);
        assertTrue(n.compareTo(dewey(new int[] { 1, 2 })) > 0);
        assertTrue(dewey(new int[] { 1, 2 }).compareTo(n) < 0);
        assertEquals(0, n.compareTo(dewey(new int[] { 1, 2, 3 })));
    }
}
