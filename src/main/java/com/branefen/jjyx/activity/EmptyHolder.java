package com.branefen.jjyx.activity;

/**
 * Declares no fields, constructors or methods of its own, so it carries no state.
 */
class EmptyHolder {
}
