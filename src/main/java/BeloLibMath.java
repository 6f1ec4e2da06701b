/*
 * Registers comparison and arithmetic commands. Comparisons return a BeloDouble of 1 for true and
 * 0 for false, the values if and while test. Arithmetic commands delegate to the first argument's
 * own methods with the second as operand, so the classes of the operands decide the result type.
 */
import com.patonki.datatypes.BeloDouble;
import com.patonki.interfaces.BeloClass;
import com.patonki.interfaces.Command;
import com.patonki.interfaces.Library;

import java.util.HashMap;

public class BeloLibMath implements Library {

    public BeloClass more( BeloClass[] params )
    {
        return new BeloDouble( params[0].moreThan( params[1] ) ? 1 : 0 );
    }

    public BeloClass less( BeloClass[] params )
    {
        return new BeloDouble( params[0].lessThan( params[1] ) ? 1 : 0 );
    }

    public BeloClass equal( BeloClass[] params )
    {
        // Uses equals, so equality means whatever the first argument's class defines in equals.
        return new BeloDouble( params[0].equals( params[1] ) ? 1 : 0 );
    }

    /**
     * Private, yet reachable through the method reference in load; returns the opposite of equal.
     */
    private BeloClass nequal( BeloClass[] params )
    {
        return new BeloDouble( params[0].equals( params[1] ) ? 0 : 1 );
    }

    public BeloClass lequal( BeloClass[] params )
    {
        // equals is tried first and lessThan only when that is false: 2 against 2 gives 1, 3
        // against 2 gives 0.
        return new BeloDouble( params[0].equals( params[1] ) || params[0].lessThan( params[1] ) ? 1 : 0 );
    }

    public BeloClass mequal( BeloClass[] params )
    {
        return new BeloDouble( params[0].equals( params[1] ) || params[0].moreThan( params[1] ) ? 1 : 0 );
    }

    public BeloClass pow( BeloClass[] params )
    {
        return params[0].pow( params[1] );
    }

    public BeloClass remainder( BeloClass[] params )
    {
        return params[0].remainder( params[1] );
    }

    public BeloClass multiply( BeloClass[] params )
    {
        return params[0].multiply( params[1] );
    }

    public BeloClass divide( BeloClass[] params )
    {
        return params[0].divide( params[1] );
    }

    public BeloClass add( BeloClass[] params )
    {
        return params[0].add( params[1] );
    }

    public BeloClass substract( BeloClass[] params )
    {
        return params[0].substract( params[1] );
    }

    public BeloClass floor( BeloClass[] params )
    {
        // Works on the double value, so the result is always a BeloDouble: 2.7 gives 2.0 and -2.3
        // gives -3.0.
        return new BeloDouble( Math.floor( params[0].doubleValue() ) );
    }

    public BeloClass ceil( BeloClass[] params )
    {
        // 2.1 gives 3.0 and -2.7 gives -2.0.
        return new BeloDouble( Math.ceil( params[0].doubleValue() ) );
    }

    public BeloClass plusplus( BeloClass[] params )
    {
        // Whether the stored variable changes or only a new value comes back is decided by the
        // argument's class.
        return params[0].plusplus();
    }

    public BeloClass minusminus( BeloClass[] params )
    {
        return params[0].minusminus();
    }

    public void load( HashMap<String, Command> commands )
    {
        commands.put( "more", this::more );
        commands.put( "less", this::less );
        commands.put( "equal", this::equal );
        commands.put( "nequal", this::nequal );
        commands.put( "lequal", this::lequal );
        commands.put( "mequal", this::mequal );
        commands.put( "remainder", this::remainder );
        commands.put( "pow", this::pow );
        commands.put( "add", this::add );
        commands.put( "substract", this::substract );
        commands.put( "multiply", this::multiply );
        commands.put( "divide", this::divide );
        commands.put( "floor", this::floor );
        commands.put( "ceil", this::ceil );
        commands.put( "plusplus", this::plusplus );
        commands.put( "minusminus", this::minusminus );
    }

}
