package jd.util;

/**
 * A DeweyNumber represents a hierarchical number. The number of hierarchical
 * levels is not bound.
 */
public class DeweyNumber
{
    private int[]   numbers_;
    
    /**
     * Creates a new <code>DeweyNumber<code> with the specified length.
     * @param length the number of hierarchical levels the dewey number supports
     */
    public DeweyNumber( int length)
    {
        numbers_ = new int[length];
    }
    
    /**
     * Compares level by level; if all shared levels are equal the shorter
     * number is the smaller one.
     */
    public int compareTo( DeweyNumber other)
    {
        int diff = 0;
        
        for (int i=0, n=Math.min(numbers_.length, other.numbers_.length); i < n; i++)
        {
            // Subtraction may overflow for values far apart and give the wrong sign.
            diff = numbers_[i] - other.numbers_[i];
            if (diff != 0)
                break;
        }

        // When shared levels match, the shorter number sorts first: 1.2 comes before 1.2.0.
        return (diff != 0) ? diff : numbers_.length - other.numbers_.length;
    }
    
    /**
     * Gets the number of at the given index.
     * @param index the index of the number to get.
     * @return the number at the given index.
     */
    public int getNumber( int index)
    {
        return numbers_[index];
    }
    
    /**
     * Sets a number at the specified index.
     * @param index the index of the number to set.
     * @param value the new value of the number.
     */
    public void setNumber( int index, int value)
    {
        numbers_[index] = value;
    }
    
    /**
     * Gets the number of hierarchical levels the dewey number supports. 
     * @return the length of the dewey number
     */
    public int size()
    {
        return numbers_.length;
    }
    
    /**
     * Creates a string representation of the dewey number.
     * @return a string representation of the dewey number.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        for (int i=0; i < numbers_.length; i++)
        {
            if (i > 0)
                str.append('.');

		str.append(numbers_[i]);
        }

        return str.toString();
    }
}
