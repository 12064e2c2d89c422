/*
 * Checks Config against files written to a temporary folder. It reads typed values and falls back
 * to defaults, and it refuses a line without '='. It also covers views on a key prefix that write
 * through to the parent, and it saves a configuration and reads it back.
 */
package jd.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest
{
    @Rule
    public TemporaryFolder folder_ = new TemporaryFolder();

    /**
     * Writes text to a new file in the temporary folder, which the rule deletes after each test,
     * and returns that file.
     */
    private File write(String name, String text) throws Exception
    {
        File file = new File(folder_.getRoot(), name);
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    @Test
    public void readsTypedValues() throws Exception
    {
        File sub = write("sub.cfg", "inner = yes\n");
        // The text mixes a comment line, an empty line, padding around keys and values, an '='
        // inside a value and an empty value. It also names a second file for getConfig to load.
        File file = write("app.cfg", "# comment\n\n  name =  my app  \nflag=true\n"
            + "count = 42\nbig = 9000000000\nrate = 2.5\nurl = a=b\nlist = x, y;z\n"
            + "dir = /tmp/d\nsub = " + sub.getPath() + "\nempty =\n");
        Config config = new Config(file.getPath());

        // Space around the value is expected to be dropped, while the space inside "my app" stays.
        assertEquals("my app", config.get("name"));
        // Only the first '=' splits the line, so "url = a=b" yields "a=b".
        assertEquals("a=b", config.get("url"));
        assertEquals("", config.get("empty"));
        assertTrue(config.getBoolean("flag"));
        assertEquals(42, config.getInt("count"));
        assertEquals(9000000000L, config.getLong("big"));
        assertEquals(2.5, config.getDouble("rate"), 0);
        assertEquals(new File("/tmp/d"), config.getFile("dir"));
        // Each character of ", ;" counts as a separator, so "x, y;z" gives three items and no
        // empty ones.
        assertArrayEquals(new String[] { "x", "y", "z" }, config.getList("list", ", ;"));
        // With no flags given, the expected path has no leading separator and ends with one.
        assertEquals("tmp" + File.separator + "d" + File.separator, config.getPath("dir"));
        // With the flags true and false, the expected path keeps the leading separator and has no
        // trailing one.
        assertEquals(File.separator + "tmp" + File.separator + "d", config.getPath("dir", true, false));
        assertEquals("yes", config.getConfig("sub").get("inner"));
        assertEquals(file, config.file());
        // Ten keys are expected, from name through empty; the comment line and the empty line add
        // none.
        assertEquals(10, config.size());
        assertTrue(config.containsKey("flag"));

        // A key that is absent returns the given default from each typed getter.
        assertEquals("d", config.get("none", "d"));
        assertFalse(config.getBoolean("none", false));
        assertEquals(7, config.getInt("none", 7));
        assertEquals(8L, config.getLong("none", 8L));
        assertEquals(0.5, config.getDouble("none", 0.5), 0);
        assertEquals(new File("f"), config.getFile("none", new File("f")));

        try
        {
            config.get("missing");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            // The error names the key in single quotes and the file it was read from.
            assertTrue(e.getMessage(), e.getMessage().contains("'missing'"));
            assertTrue(e.getMessage(), e.getMessage().contains(file.getName()));
        }
        config.clear();
        assertEquals(0, config.size());
    }

    @Test
    public void refusesIllegalLine() throws Exception
    {
        // The second line has no '=', and the error message is expected to quote that line.
        File file = write("bad.cfg", "a = 1\nno equals sign\n");

        try
        {
            new Config(file.getPath());
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertTrue(e.getMessage().contains("no equals sign"));
        }
    }

    @Test
    public void subConfigAndKeysWithPrefix() throws Exception
    {
        Config config = new Config();
        config.set("db.host", "h");
        config.set("db.port", 5432);
        config.set("log", true);
        Config db = new Config(config, "db.");

        assertEquals("h", db.get("host"));
        assertEquals(5432, db.getInt("port"));
        // Prefixes chain: "d" and then "b." together select the keys under "db.".
        assertEquals("h", new Config(new Config(config, "d"), "b.").get("host"));

        TreeSet keys = new TreeSet();
        // keys("db.") is expected to give exactly the two full keys, prefix included; the set
        // makes their order irrelevant.
        Enumeration e = config.keys("db.");
        keys.add(e.nextElement());
        keys.add(e.nextElement());
        assertFalse(e.hasMoreElements());
        assertEquals("[db.host, db.port]", keys.toString());

        db.set("user", "u");
        db.set("timeout", 30);
        assertEquals("u", db.get("user"));
        assertEquals(30, db.getInt("timeout"));
        // Setting a key through the prefixed view stores it in the parent under "db.user".
        assertEquals("u", config.get("db.user"));
    }

    @Test
    public void savesAndReadsBack() throws Exception
    {
        Config config = new Config();
        config.set("s", "text with = sign");
        config.set("i", 3);
        config.set("l", 4L);
        config.set("d", 1.5);
        config.set("b", false);
        config.set("f", new File(folder_.getRoot(), "x"));
        File file = new File(folder_.getRoot(), "saved.cfg");

        config.save(file.getPath());
        Config read = new Config(file.getPath());

        assertEquals(6, read.size());
        assertEquals("text with = sign", read.get("s"));
        assertEquals(3, read.getInt("i"));
        assertEquals(4L, read.getLong("l"));
        assertEquals(1.5, read.getDouble("d"), 0);
        assertFalse(read.getBoolean("b"));
        // A file value is expected to read back as the canonical form of the same file.
        assertEquals(new File(folder_.getRoot(), "x").getCanonicalFile(), read.getFile("f"));
    }
}
