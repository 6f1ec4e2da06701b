/*
 * Registers three script commands, List, Point and Array, that each build a new object of the
 * matching data type from the whole argument array. No argument checks happen here; that is left
 * to the constructors.
 */
import com.patonki.datatypes.Array;
import com.patonki.datatypes.List;
import com.patonki.datatypes.Point;
import com.patonki.interfaces.BeloClass;
import com.patonki.interfaces.Command;
import com.patonki.interfaces.Library;

import java.util.HashMap;

public class BeloLibDataStructures implements Library
{

    public BeloClass list( BeloClass[] params )
    {
        return new List( params );
    }

    public BeloClass point( BeloClass[] params )
    {
        return new Point( params );
    }

    public BeloClass array( BeloClass[] params )
    {
        return new Array( params );
    }

    public void load( HashMap<String, Command> commands )
    {
        commands.put( "List", this::list );
        commands.put( "Point", this::point );
        commands.put( "Array", this::array );
    }
}
