/*
 * Registers formatNum, which formats a number to a chosen count of decimals and returns a string.
 */
import com.patonki.datatypes.BeloString;
import com.patonki.interfaces.BeloClass;
import com.patonki.interfaces.Command;
import com.patonki.interfaces.Library;

import java.util.HashMap;

public class BeloLibStringFunctions implements Library
{

    public BeloClass formatNum( BeloClass[] params )
    {
        // Truncated, so 2.9 means 2; 3.14159 becomes 3.14. A negative count makes String.format
        // throw.
        int decimals = (int) params[1].doubleValue();

        double value = params[0].doubleValue();

        return new BeloString( String.format("%." + decimals + "f", value) );
    }

    public void load( HashMap<String, Command> commands )
    {
        commands.put( "formatNum", this::formatNum );
    }
}
