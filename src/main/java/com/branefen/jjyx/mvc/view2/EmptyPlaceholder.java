/*
 * Declares an empty package-private class with no members.
 */
package com.branefen.jjyx.mvc.view2;

class EmptyPlaceholder {
}
