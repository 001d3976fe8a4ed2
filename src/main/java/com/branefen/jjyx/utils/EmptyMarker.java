/*
 * An empty public class with no fields or methods.
 */
package com.branefen.jjyx.utils;

public class EmptyMarker {
}
