/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.branefen.jjyx.mvc.view2;

class EmptyHolder
{

    EmptyHolder()
    {
    }
}
