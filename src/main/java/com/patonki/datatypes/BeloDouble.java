/*
 * An immutable number: each arithmetic step returns a new BeloDouble and reads its operand through
 * doubleValue, so the operand may be a Variable, which passes the call to what it holds, or a
 * Date, which gives its milliseconds. Comparisons return Java booleans, and ++ and -- build the
 * neighbouring value without changing this one.
 */
package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

public class BeloDouble implements BeloClass
{
    private final double value;

    public BeloDouble( double value )
    {
        this.value = value;
    }

    public double doubleValue()
    {
        return value;
    }

    public BeloClass add( BeloClass other )
    {
        return new BeloDouble( value + other.doubleValue() );
    }

    public BeloClass substract( BeloClass other )
    {
        return new BeloDouble( value - other.doubleValue() );
    }

    public BeloClass multiply( BeloClass other )
    {
        return new BeloDouble( value * other.doubleValue() );
    }

    public BeloClass divide( BeloClass other )
    {
        // Plain double division: 1 / 4 gives 0.25, and a zero divisor gives an infinity or NaN
        // rather than an exception.
        return new BeloDouble( value / other.doubleValue() );
    }

    public BeloClass remainder( BeloClass other )
    {
        return new BeloDouble( value % other.doubleValue() );
    }

    public BeloClass pow( BeloClass other )
    {
        return new BeloDouble( Math.pow( value, other.doubleValue() ) );
    }

    public boolean moreThan( BeloClass other )
    {
        return value > other.doubleValue();
    }

    public boolean lessThan( BeloClass other )
    {
        return value < other.doubleValue();
    }

    public BeloClass plusplus()
    {
        return new BeloDouble( value + 1 );
    }

    public BeloClass minusminus()
    {
        return new BeloDouble( value - 1 );
    }

    public boolean equals( Object other )
    {
        // getReference unwraps a Variable, so a Variable holding 3 equals BeloDouble 3.
        return other instanceof BeloClass && ( (BeloClass) other ).getReference() instanceof BeloDouble number
                && number.value == value;
    }

    public String toString()
    {
        // A whole number prints as 3, not 3.0.
        return (long) value == value ? String.valueOf( (long) value ) : String.valueOf( value );
    }
}
