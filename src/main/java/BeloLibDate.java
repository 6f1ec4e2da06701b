/*
 * Registers dateNow, which ignores its arguments and returns a newly built Date object.
 */
import com.patonki.datatypes.Date;
import com.patonki.interfaces.BeloClass;
import com.patonki.interfaces.Command;
import com.patonki.interfaces.Library;

import java.util.HashMap;

public class BeloLibDate implements Library
{

    public BeloClass now( BeloClass[] params )
    {
        return new Date();
    }

    public void load( HashMap<String, Command> commands )
    {
        commands.put( "dateNow", this::now );
    }

}
