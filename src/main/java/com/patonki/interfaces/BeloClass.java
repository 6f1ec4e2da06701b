/*
 * Each operation by default asks getReference for the real value and repeats the call on it, so a
 * Variable, which returns what it holds, works wherever its value would. A type that is its own
 * reference supports only what it overrides; the rest throw UnsupportedOperationException naming
 * the type and the operation, so "a" - 1 gives "BeloString has no substract".
 */
package com.patonki.interfaces;

import com.patonki.datatypes.Variable;

/**
 * A script's value. One that is its own reference lacks each operation that it does not override;
 * any other, a Variable, passes it on.
 */
public interface BeloClass
{
    default double doubleValue()
    {
        return reference( "doubleValue" ).doubleValue();
    }

    default BeloClass add( BeloClass other )
    {
        return reference( "add" ).add( other );
    }

    default BeloClass substract( BeloClass other )
    {
        return reference( "substract" ).substract( other );
    }

    default BeloClass multiply( BeloClass other )
    {
        return reference( "multiply" ).multiply( other );
    }

    default BeloClass divide( BeloClass other )
    {
        return reference( "divide" ).divide( other );
    }

    default BeloClass remainder( BeloClass other )
    {
        return reference( "remainder" ).remainder( other );
    }

    default BeloClass pow( BeloClass other )
    {
        return reference( "pow" ).pow( other );
    }

    default boolean moreThan( BeloClass other )
    {
        return reference( "moreThan" ).moreThan( other );
    }

    default boolean lessThan( BeloClass other )
    {
        return reference( "lessThan" ).lessThan( other );
    }

    default BeloClass plusplus()
    {
        return reference( "plusplus" ).plusplus();
    }

    default BeloClass minusminus()
    {
        return reference( "minusminus" ).minusminus();
    }

    default BeloClass index( BeloClass index )
    {
        return reference( "index" ).index( index );
    }

    default BeloClass classFunction( BeloClass[] params )
    {
        return reference( "classFunction" ).classFunction( params );
    }

    /**
     * Variable returns itself here. A function defined with a non-name parameter, such as show( 1
     * ), fails when called with "BeloDouble has no getVar".
     */
    default Variable getVar()
    {
        return reference( "getVar" ).getVar();
    }

    default BeloClass getReference()
    {
        return this;
    }

    private BeloClass reference( String operation )
    {
        // Compares by identity, not equals: a value is its own reference when getReference returns
        // the same object.
        if( getReference() == this )
        {
            throw new UnsupportedOperationException( getClass().getSimpleName() + " has no " + operation );
        }

        return getReference();
    }
}
