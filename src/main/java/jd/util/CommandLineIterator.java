package jd.util;

/**
 * Iterates over a command line.
 * 
 * The iterator skips empty arguments or arguments that are null.
 */
public class CommandLineIterator
{
    private String[]    args_;
    private int         length_;
    private int         pos_;
    
    /**
     * Creates a new <code>CommandLineIterator</code>.
     * 
     * @param args command line arguments.
     */
    public CommandLineIterator( String[] args)
    {
        args_ = args;
        length_ = args_.length;
    }
    
    /**
     * Tests if more arguments exists.
     * 
     * @return <code>true</code> if more arguments exists.
     */
    public boolean hasMore()
    {
        return pos_ < length_;
    }
    
    /**
     * Tests if enough arguments exists.
     * 
     * @param count number of arguments required.
     * @return <code>true</code> if enough arguments exists.
     */
    public boolean hasMore( int count)
    {
        // count arguments are available from the current position, counting null or empty ones
        // too.
        return (pos_ + count) <= length_;
    }
    
    /**
     * Returns the next argument.
     * 
     * @return the next argument.
     */
    public String next()
    {
        String arg = null;

        if (hasMore())
        {
            // Null or empty arguments are skipped by recursion, so next returns null only when no
            // non-empty argument is left.
            arg = args_[pos_++];
            if ((arg == null) || (arg.length() == 0))
                arg = next();
        }            

        return arg;
    }
}
