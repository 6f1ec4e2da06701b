/*
 * Adds its named commands to the shared table that Main compiles against.
 */
package com.patonki.interfaces;

import java.util.HashMap;

public interface Library
{
    void load( HashMap<String, Command> commands );
}
