/*
 * Gathers the commands of five libraries into one table, compiles the script at args[0] against
 * it, and runs the resulting Executor. The base library is handed that executor between compiling
 * and running.
 */
import com.patonki.execution.Compiler;
import com.patonki.execution.Executor;
import com.patonki.interfaces.Command;
import com.patonki.interfaces.Library;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

/**
 * Runs the script file named by the first argument with the commands of every library.
 */
public class Main
{
    public static void main( String[] args ) throws IOException
    {
        BeloLibBaseFunctions base = new BeloLibBaseFunctions();
        HashMap<String, Command> commands = new HashMap<>();

        for( Library library : new Library[]{ base, new BeloLibMath(), new BeloLibStringFunctions(),
                new BeloLibDataStructures(), new BeloLibDate() } )
        {
            library.load( commands );
        }

        // The compiler also adds each function the script defines to this same table.
        Executor executor = new Compiler( Files.readString( Path.of( args[0] ) ), commands ).compile();
        base.setExecutor( executor );
        executor.run();
    }
}
