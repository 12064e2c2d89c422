package jd.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Hashtable based probperty container with methods to read and write files in
 *  a simple name=value (.ini) format. Properties are separated by lines and any
 *  spaces surrounding the name and value are ignored.
 */
public class Config
{
    private Hashtable   values_;
    private String      keyPrefix_;
    private File        file_;

    /**
     *  Constructor to create a new empty <code>Config</code> object.
     */
    public Config()
    {
        values_ = new Hashtable(10);
    }

    /**
     *  Constructor to create a new <code>Config</code> object from the given
     *  file.
     *
     *  @param  filename    The file to parse.
     *
     *  @exception  IOException
     *                      If an I/O error occurs while reading the file.
     */
    public Config(String filename)
        throws IOException
    {
        this();
        read(filename);
    }

    /**
     *  Constructor to create a new <code>Config</code> object as an sub object
     *  of the given config object. The same internal table will be used but
     *  access to the values in the new object will have an additional key
     *  prefix.
     *
     *  @param  config      The parent config object.
     *  @param  keyPrefix   The string to prefix to all keys when accessing
     *                      config values.
     */
    public Config(Config config, String keyPrefix)
    {
        // The sub config shares the parent's table, so changes through either are seen by both;
        // the prefix adds onto any prefix the parent already has.
        this.values_ = config.values_;
        this.file_   = config.file_;

        this.keyPrefix_ = (config.keyPrefix_ != null)
            ? config.keyPrefix_ + keyPrefix
            : keyPrefix;
    }

    /**
     *  Removes all configuration values.
     */
    public void clear()
    {
	values_.clear();
	file_ = null;
    }

    /**
     *  Tests if the given key exists.
     *
     *  @param  key         The key to test for.
     *
     *  @return             True if the key exists.
     */
    public boolean containsKey(String key)
    {
        // Unlike the getters, this checks the raw key without the key prefix.
        return values_.containsKey(key);
    }

    /**
     *  Returns the file object for the loaded config file.
     *
     *  @return             The file object.
     */
    public File file()
    {
        return file_;
    }

    /**
     *  Returns a configuration value as string. If the key does not exist an
     *  <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The string value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     */
    public String get(String key)
        throws IllegalArgumentException
    {
        return getInternal(key, true);
    }

    /**
     *  Returns a configuration value as string. If the key does not exist the
     *  given default value is returned.
     *
     *  @param  key         The key to identify the value.
     *  @param  defValue    The default value to return if the key does not
     *                      exist.
     *
     *  @return             The string value.
     */
    public String get(String key, String defValue)
    {
        String value = getInternal(key, false);
        return (value != null) ? value : defValue;
    }

    /**
     *  Returns a configuration value as boolean. If the key does not exist an
     *  <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The boolean value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     */
    public boolean getBoolean(String key)
        throws IllegalArgumentException
    {
        return Boolean.valueOf(getInternal(key, true)).booleanValue();
    }

    /**
     *  Returns a configuration value as boolean. If the key does not exist the
     *  given default value is returned.
     *
     *  @param  key         The key to identify the value.
     *  @param  defValue    The default value to return if the key does not
     *                      exist.
     *
     *  @return             The boolean value.
     */
    public boolean getBoolean(String key, boolean defValue)
    {
        String value = getInternal(key, false);
        return (value != null) ? Boolean.valueOf(value).booleanValue() : defValue;
    }

    /**
     *  Returns a configuration value as config file. If the key does not exist
     *  an <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The Config object of the parsed file.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     *  @exception  IOException
     *                      If an I/O error occurs while parsing the file.
     */
    public Config getConfig(String key)
        throws IOException
    {
        return new Config(get(key));
    }

    /**
     *  Returns a configuration value as double. If the key does not exist an
     *  <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The double value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     *  @exception  NumberFormatException
     *                      If the value string does not contain a parseable
     *                      number.
     */
    public double getDouble(String key)
        throws IllegalArgumentException, NumberFormatException
    {
        return Double.valueOf(getInternal(key, true)).doubleValue();
    }

    /**
     *  Returns a configuration value as double. If the key does not exist the
     *  given default value is returned.
     *
     *  @param  key         The key to identify the value.
     *  @param  defValue    The default value to return if the key does not
     *                      exist.
     *
     *  @return             The double value.
     *
     *  @exception  NumberFormatException
     *                      If the value string does not contain a parseable
     *                      number.
     */
    public double getDouble(String key, double defValue)
        throws NumberFormatException
    {
        String value = getInternal(key, false);
        return (value != null) ? Double.valueOf(value).doubleValue() : defValue;
    }

    /**
     *  Returns a configuration value as file object. If the key does not exist
     *  an <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The file object.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     */
    public File getFile(String key)
        throws IllegalArgumentException
    {
        return new File(get(key));
    }

    /**
     *  Returns a configuration value as file. If the key does not exist the
     *  given default value is returned.
     *
     *  @param  key         The key to identify the value.
     *  @param  defValue    The default value to return if the key does not
     *                      exist.
     *
     *  @return             The file value.
     */
    public File getFile(String key, File defValue)
    {
        String value = get(key, null);
        return (value == null) ? defValue : new File(value);
    }

    /**
     *  Returns a configuration value as integer. If the key does not exist an
     *  <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The integer value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     *  @exception  NumberFormatException
     *                      If the value string does not contain a parseable
     *                      number.
     */
    public int getInt(String key)
        throws IllegalArgumentException, NumberFormatException
    {
        return Integer.parseInt(getInternal(key, true).trim());
    }

    /**
     *  Returns a configuration value as integer. If the key does not exist the
     *  given default value is returned.
     *
     *  @param  key         The key to identify the value.
     *  @param  defValue    The default value to return if the key does not
     *                      exist.
     *
     *  @return             The integer value.
     *
     *  @exception  NumberFormatException
     *                      If the value string does not contain a parseable
     *                      number.
     */
    public int getInt(String key, int defValue)
        throws NumberFormatException
    {
        String value = getInternal(key, false);
        return (value != null) ? Integer.parseInt(value.trim()) : defValue;
    }

    /**
     *  Returns a configuration value as string. The parameter 'exceptOnError'
     *  indicates if the method should throw an exception or return null if the
     *  key does not exist.
     *
     *  @param  key         The key to identify the value.
     *  @param  exceptOnError
     *                      When true the method throws an
     *                      <code>IllegalArgumentException</code> if the
     *                      given key cannot be found.
     *
     *  @return             The string value. If the key could not be found and
     *                      'exceptOnError' is <code>false</code>, the methods
     *                      returns null.
     */
    private String getInternal(String key, boolean exceptOnError)
    {
	// Every getter goes through here, so the prefix is added once for all typed accessors.
	if (keyPrefix_ != null)
            key = keyPrefix_ + key;

        String value = (String) values_.get(key);

        if (exceptOnError && (value == null))
        {
	    String msg = "config key '" + key + "' does not exist";

            if (file_ != null)
                msg += " in '" + file_ + "'";

	    throw new IllegalArgumentException(msg);
        }

        return value;
    }

    /**
     *  Returns a configuration value as a string list. If the key does not exist an
     *  <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *  @param  delimiters  A string with the token delimiters.
     *
     *  @return             The string value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     */
    public String[] getList(String key, String delimiters)
        throws IllegalArgumentException
    {
        Vector          list = new Vector(1);
        StringTokenizer tokens = new StringTokenizer(get(key), delimiters);

        while (tokens.hasMoreElements())
            list.addElement(tokens.nextToken());

        String result[] = new String[list.size()];
        list.copyInto(result);
        return result;
    }

    /**
     *  Returns a configuration value as long. If the key does not exist an
     *  <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The long value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     *  @exception  NumberFormatException
     *                      If the value string does not contain a parseable
     *                      number.
     */
    public long getLong(String key)
        throws IllegalArgumentException, NumberFormatException
    {
        return Long.parseLong(getInternal(key, true).trim());
    }

    /**
     *  Returns a configuration value as long. If the key does not exist the
     *  given default value is returned.
     *
     *  @param  key         The key to identify the value.
     *  @param  defValue    The default value to return if the key does not
     *                      exist.
     *
     *  @return             The long value.
     *
     *  @exception  NumberFormatException
     *                      If the value string does not contain a parseable
     *                      number.
     */
    public long getLong(String key, long defValue)
        throws NumberFormatException
    {
        String value = getInternal(key, false);
        return (value != null) ? Long.parseLong(value.trim()) : defValue;
    }

    /**
     *  Returns a configuration value as normalized path string. If the key does
     *  not exist an <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *
     *  @return             The normalized path value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     */
    public String getPath(String key)
        throws IllegalArgumentException
    {
        return getPath(key, false, true);
    }

    /**
     *  Returns a configuration value as normalized path string. If the key does
     *  not exist an <code>IllegalArgumentException</code> is thrown.
     *
     *  @param  key         The key to identify the value.
     *  @param  withLeadingSeparator
     *                      True if the path should start with the file
     *                      separator character.
     *  @param  withTrailingSeparator
     *                      True if the path should end with the file separator
     *                      character.
     *
     *  @return             The normalized path value.
     *
     *  @exception  IllegalArgumentException
     *                      If the key doesn't exist.
     */
    public String getPath(String key, boolean withLeadingSeparator,
                          boolean withTrailingSeparator)
        throws IllegalArgumentException
    {
        String path = get(key);
        char   sep  = File.separatorChar;
        // An empty value throws StringIndexOutOfBoundsException here. A value holding only a
        // separator becomes empty after the first strip, so the next charAt throws too.
        char   c    = path.charAt(0);

        if (withLeadingSeparator && (c != sep))
            path = sep + path;

        if (!withLeadingSeparator && (c == sep))
            path = path.substring(1);

        // The last character is read again after the leading edit, so the trailing check sees the
        // changed path.
        c = path.charAt(path.length() - 1);

        if (withTrailingSeparator && (c != sep))
            path = path + sep;

        if (!withTrailingSeparator && (c == sep))
            path = path.substring(0, path.length() - 1);

        return path;
    }

    /**
     *  Returns an enumaration with tall known keys.
     *
     *  @return             The enumeration.
     */
    public Enumeration keys()
    {
        // Lists all keys in the shared table, whatever the key prefix.
        return values_.keys();
    }

    /**
     *  Returns an enumaration with tall known keys that begin with the given
     *  prefix.
     *
     *  @param  prefix      The key prefix.
     *
     *  @return             The enumeration.
     */
    public Enumeration keys(String prefix)
    {
        return new ConfigEnumeration(this.keys(), prefix);
    }

    /**
     *  Parses the given stream and replaces all current config values with the
     *  new data. The stream must have the format as described on top of this
     *  class.
     *
     *  @param  input       The stream for parsing.
     *
     *  @exception  IOException
     *                      If an error occurs while reading the stream.
     */
    public synchronized void read(BufferedReader input)
        throws IOException
    {
	// Clears the shared table before parsing, so every sub config on the same table loses its
	// values too.
	clear();

        String         line;
        StringBuffer   key   = new StringBuffer();
        StringBuffer   value = new StringBuffer();

        while ((line = input.readLine()) != null)
        {
            int len = line.length();

            if (len == 0)
		continue;

            int  pos = 0;
            char c   = line.charAt(0);

            // skip leading white space and check for comments
	    while (((c == ' ') || (c == '\t')) && (++pos < len))
            {
                c = line.charAt(pos);
            }

            // Blank lines and lines whose first non-blank character is '#' are skipped.
            if ((pos == len) || (c == '#'))
		continue;

            // Splits at the first '=', so a value may itself hold '='.
            int idx = line.indexOf('=', pos);

	    if (idx == -1)
		throw new IllegalArgumentException("illegal parameter line '" + line + "'");

            // A line with an empty name is dropped without notice; an empty value is kept as an
            // empty string.
            if (read(line, pos, idx, key, false) &&
		read(line, idx + 1, len, value, true))
	    {
		set(key.toString(), value.toString());
            }
        }
    }

    /**
     *  Parses the given config file and replaces all current config values with
     *  data from the file. The file's contents must have the format as
     *  described on top of this class.
     *
     *  @param  file        The config file.
     *
     *  @exception  IOException
     *                      If an error occurs reading from the file.
     */
    public synchronized void read(File file)
        throws IOException
    {
	BufferedReader input = new BufferedReader(new FileReader(file));

	try
	{
	    read(input);
	    // file_ is set only once parsing succeeds; after a failure it stays null from clear().
	    file_ = file;
	}
	finally
	{
	    input.close();
	}
    }

    /**
     *  Parses the given file and replaces all current config values with data
     *  from the file. The file's contents must have the format as described on
     *  top of this class.
     *
     *  @param  filename    The name of the config file.
     *
     *  @exception  IOException
     *                      If an error occurs reading from the file.
     */
    public synchronized void read(String filename)
        throws IOException
    {
	read(new File(filename));
    }

    /**
     *  Reads one item of a line and stores the value in the given string
     *  buffer. Leading and trailing white spaces will be removed. An empty
     *  item causes this method to return <code>false</code> unless
     *  'allowEmpty' is set.
     *
     *  @param  line        The read line.
     *  @param  pos         The start position of the item.
     *  @param  end         The end position of the item.
     *  @param  buffer      The string buffer for returning the item value.
     *  @param  allowEmpty  If true, empty items are accepted.
     */
    private boolean read(String line, int pos, int end, StringBuffer buffer,
                         boolean allowEmpty)
    {
        char c;

        // make sure the buffer is empty
	buffer.setLength(0);

        // skip leading white space
	while (pos < end)
        {
            c = line.charAt(pos);

            if ((c != ' ') && (c != '\t'))
		break;

            ++pos;
        }

        // skip trailing white space
	--end;
	while (end >= pos)
        {
            c = line.charAt(end);

            if ((c != ' ') && (c != '\t'))
		break;

            --end;
        }

        // copy now
	while (pos <= end)
        {
            buffer.append(line.charAt(pos++));
        }

        return (allowEmpty || (buffer.length() > 0));
    }

    /**
     *  Writes all config values to a file in the config format.
     *
     *  @param  file        The file to write to.
     *
     *  @exception  IOException
     *                      If an error occurs writing to the file.
     */
    public synchronized void save(File file)
        throws IOException
    {
	PrintWriter output = new PrintWriter(new FileWriter(file));

        // file_ is set before writing, so it stays set even if writing fails.
        file_ = file;

	try
	{
            save(output);
	}
	finally
	{
	    output.close();
	}
    }

    /**
     *  Writes all config values to a stream in the config format.
     *
     *  @param  output      The stream to write to.
     *
     *  @exception  IOException
     *                      If an error occurs writing to the stream.
     */
    public synchronized void save(PrintWriter output)
        throws IOException
    {
        Enumeration e = keys();
        String      key;

        while (e.hasMoreElements())
        {
            key = (String) e.nextElement();
            output.print(key);
            output.print(" = ");
            // Keys are written as stored, with no key prefix added, in the table's own order.
            output.println(values_.get(key));
        }

        // PrintWriter keeps its errors to itself, so a failed write is reported here.
        if (output.checkError())
            throw new IOException("error writing config values");
    }

    /**
     *  Writes all config values to a file in the config format.
     *
     *  @param  filename    The name of the file to write to.
     *
     *  @exception  IOException
     *                      If an error occurs writing to the file.
     */
    public synchronized void save(String filename)
        throws IOException
    {
	save(new File(filename));
    }

    /**
     *  Inserts a double value into the config.
     *
     *  @param  key         The key to identify the value.
     *  @param  value       The value of the config value.
     */
    public void set(String key, double value)
    {
        set(key, String.valueOf(value));
    }

    /**
     *  Inserts an integer value into the config.
     *
     *  @param  key         The key to identify the value.
     *  @param  value       The value of the config value.
     */
    public void set(String key, int value)
    {
        set(key, String.valueOf(value));
    }

    /**
     *  Inserts a long value into the config.
     *
     *  @param  key         The key to identify the value.
     *  @param  value       The value of the config value.
     */
    public void set(String key, long value)
    {
        set(key, String.valueOf(value));
    }

    /**
     *  Inserts a file object into the config. The file is inserted using
     *  getCanonicalPath(), or getAbsolutePath() if that fails.
     *
     *  @param  key         The key to identify the value.
     *  @param  file        The value of the config value.
     */
    public void set(String key, File file)
    {
	try
	{
	    // Falls back to the absolute path if the canonical path cannot be found.
	    set(key, file.getCanonicalPath());
	}
	catch (IOException exc)
	{
	    set(key, file.getAbsolutePath());
	}
    }

    /**
     *  Inserts a string value into the config.
     *
     *  @param  key         The key to identify the value.
     *  @param  value       The value of the config value.
     *
     *  @return             Returns the previous value identified by the given
     *                      key or null if it was not defined.
     */
    public String set(String key, String value)
    {
        // Every setter goes through here, so values are stored under the key prefix the getters
        // look up.
        if (keyPrefix_ != null)
            key = keyPrefix_ + key;

        return (String) values_.put(key, value);
    }

    /**
     *  Inserts a boolean value into the config.
     *
     *  @param  key         The key to identify the value.
     *  @param  value       The value of the config value.
     */
    public void set(String key, boolean value)
    {
        set(key, String.valueOf(value));
    }

    /**
     *  Returns the number of elements in the config.
     *
     *  @return             The number of elements.
     */
    public int size()
    {
        return values_.size();
    }
}
