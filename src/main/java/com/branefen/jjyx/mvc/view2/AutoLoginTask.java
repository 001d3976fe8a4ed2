/*
 * Runnable that, when run, asks its QuickLoginView to refresh the remembered user's token.
 */
package com.branefen.jjyx.mvc.view2;

class AutoLoginTask
    implements Runnable
{

    AutoLoginTask(QuickLoginView view)
    {
        owner = view;
    }

    @Override
    public void run()
    {
        owner.refreshToken();
    }

    final QuickLoginView owner;
}
