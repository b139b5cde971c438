/*
 * Abstract one-value holder whose factories delegate to ImmutableUnit.of and MutableUnit.of;
 * equals, hashCode and toString use only get, so units of any subclass holding equal values
 * compare equal.
 */
package fr.obvovan.hungerkeeperplus.common.tuple;

public abstract class Unit<T>
{
    public static <T> Unit<T> newImmutable(final T value){
	return ImmutableUnit.of( value );
    }
    
    public static <T> Unit<T> newMutable(final T value){
	return MutableUnit.of( value );
    }
    
    public abstract T get();
    public abstract void set( final T value );
    
    @Override
    public int hashCode()
    {
	return get() == null ? 0 : get().hashCode();
    }

    @Override
    public boolean equals( final Object obj )
    {
	if (obj == this) return true;
	if (obj instanceof Unit)
	{
	    final Unit other = (Unit) obj;
	    // The reference check also makes two null values equal.
	    if (get() == other.get()) return true;
	    if (get() != null && get().equals( other.get() )) return true;
	    else return false;
	}
	else return false;
    }
    
    @Override
    public String toString()
    {
	// A held value of 5 prints as (5).
	return "(" + get() + ")";
    }
}
