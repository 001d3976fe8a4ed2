/*
 * Declares an empty public class with no fields or methods.
 */
package com.branefen.jjyx.bean;

public class GameUser {

}
