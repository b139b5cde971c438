/*
 * Holds one value fixed at construction; get returns it, while set always throws
 * UnsupportedOperationException, so the held value never changes.
 */
package fr.obvovan.hungerkeeperplus.common.tuple;

public class ImmutableUnit<T> extends Unit<T>
{
    private final T value;
    
    public ImmutableUnit(final T value)
    {
	this.value = value;
    }
    
    public static <T> ImmutableUnit<T> of( final T value ){
	return new ImmutableUnit<>( value );
    }
    
    @Override
    public T get()
    {
	return this.value;
    }

    @Override
    @Deprecated
    public void set( T value )
    {
	throw new UnsupportedOperationException();
    }
    
}
