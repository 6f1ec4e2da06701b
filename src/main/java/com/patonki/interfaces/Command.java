/*
 * One callable script operation: it takes evaluated arguments and returns a value or null.
 */
package com.patonki.interfaces;

public interface Command
{
    BeloClass execute( BeloClass[] parameters );
}
