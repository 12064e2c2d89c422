package jd.util;

/**
 * A simple counter implementation.
 * The counter cannot be reset or decreased. This way it is pretty safe to be
 * shared between multiple threads. Use synchronized incrementing of the counter
 * if used in a multithreaded environment. It is assumed that reading the
 * counter's value is atomic.
 */
public final class Counter
{
	private int value_;
	
	/**
	 * Creates a new <code>Counter</code> object.
	 * @param initialValue start value of the counter.
	 */
	public Counter( int initialValue)
	{
		value_ = initialValue;
	}
	
	/**
	 * Gets the counter's current value.
	 * @return the counter's current value.
	 */
	public int getValue()
	{
		return value_;
	}
	
	/**
	 * Increases the counter by one.
	 * @return the counter's value before increasing.
	 */
	public int increase()
	{
		// Post-increment returns the old value; the increment is not atomic, so callers must
		// synchronize across threads.
		return value_++;
	}
}
