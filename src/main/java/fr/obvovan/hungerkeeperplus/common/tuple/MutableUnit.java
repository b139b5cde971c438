/*
 * Holds a single value of type T, null included, which get() returns and set() overwrites in
 * place; of() only wraps the constructor.
 */
package fr.obvovan.hungerkeeperplus.common.tuple;

/**
 * A unit whose value can be changed by set().
 */
public class MutableUnit<T> extends Unit<T>
{
    private T value;
    
    public MutableUnit(final T value)
    {
	this.value = value;
    }
    
    public static <T> MutableUnit<T> of( final T value ){
	return new MutableUnit<>( value );
    }
    
    @Override
    public T get()
    {
	return this.value;
    }

    @Override
    public void set( final T value )
    {
	this.value = value;
    }
    
}
