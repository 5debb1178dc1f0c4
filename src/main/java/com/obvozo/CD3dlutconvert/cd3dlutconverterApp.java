package com.obvozo.CD3dlutconvert;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class cd3dlutconverterApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        show(new cd3dlutconverterView(this));
    }

    /**
     * A convenient static getter for the application instance.
     */
    public static cd3dlutconverterApp getApplication() {
        return Application.getInstance(cd3dlutconverterApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(cd3dlutconverterApp.class, args);
    }
}
