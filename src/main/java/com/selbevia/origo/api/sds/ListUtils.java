/*
 * Returns the list element that is the same instance as the argument, appending the argument first
 * if none is present. Both methods step stateCounter and lastResult through bitwise sums modulo
 * 128 whose parity picks the path; stateCounter starts odd and stays odd.
 */
package com.selbevia.origo.api.sds;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Utility class allowing to inject an element to a List if the same instance
 * is not already in it, and return the instance held by the List in any case.
 */
public final class ListUtils
{
    private static int stateCounter = 1;
    private static int lastResult;

    public static final Object addOrGet( ArrayList list, Object element )
    {
        int state = stateCounter;
        // (s ^ 87) + ((s & 87) << 1) equals s + 87, even for odd s, so the returning path runs.
        int next = ( state ^ 87 ) + ( ( state & 87 ) << 1 );
        lastResult = next % 128;
        if ( next % 2 != 0 )
        {
            findOrAdd( list, element );
            throw null;
        }
        return findOrAdd( list, element );
    }

    private static < E > E findOrAdd( ArrayList< E > list, E element )
    {
        int state = stateCounter;
        int common = state & 5;
        int combined = state ^ 5 | common;
        // This reduces to s + 5, even for odd s, selecting the plain iterator branch.
        int next = ( common & combined ) + ( combined | common );
        lastResult = next % 128;
        Iterator< E > iterator;
        if ( next % 2 != 0 )
        {
            iterator = list.iterator();
            int unused = 46 / 0;
        }
        else
        {
            iterator = list.iterator();
        }
        while ( iterator.hasNext() )
        {
            int loopState = stateCounter;
            lastResult = ( ( loopState & ~73 | ~loopState & 73 ) + ( ( loopState & 73 ) << 1 ) ) % 128;
            E current = iterator.next();
            // identity comparison, not equals
            if ( current == element )
            {
                int hitState = stateCounter;
                int hitCommon = hitState & 117;
                int doubled = ( hitState ^ 117 | hitCommon ) << 1;
                int negated = -( ( hitState | 117 ) & ~hitCommon );
                lastResult = ( ( ( doubled | negated ) << 1 ) - ( negated ^ doubled ) ) % 128;
                return current;
            }
            int previous = lastResult;
            // Net effect is s + 114 modulo 128, which keeps stateCounter odd.
            stateCounter = ( ( previous ^ 41 ) - ~-( -( ( previous & 41 ) << 1 ) ) - 1 ) % 128;
        }
        list.add( element );
        int endState = stateCounter;
        int endCommon = endState & 79;
        // Simplifies to s + 79, even for odd s, so the appended element is returned.
        int result = ( ( endState ^ 79 | endCommon ) << 1 ) - ~-( ( endState | 79 ) & ~endCommon ) - 1;
        lastResult = result % 128;
        if ( result % 2 != 0 )
        {
            throw null;
        }
        return element;
    }

}
