/*
 * Single test that starts the game through SdkTestBase and prints its init events, a runnable
 * start for trying the SDK by hand.
 */
package com.branefen.jjyx.example;

import com.branefen.jjyx.SdkTestBase;

import org.junit.Test;

/**
 * The start (README): the stand-in backend is up, the SDK points at it, the example game is
 * launched and prints the init event it receives.
 */
public class StartExampleGame extends SdkTestBase {
    @Test
    public void start() {
        startGame();
        System.out.println("example game started; init events: " + game.initEvents);
    }
}
