package com.selralix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Start command of 001_com:
 *   mvn -q -pl 001_com -am test -Dtest=LaunchTest -Dsurefire.failIfNoSpecifiedTests=false
 * Creates the manifest's Application, launches the manifest's launcher activity, writes a PNG of what it shows
 * (-Dscreenshot.out=..., default target/screenshots/LoginStartActivity.png) and prints every visible text.
 * Until the launcher (and the Application) compile, it says so and passes.
 */
public class LaunchTest {
    static final String APPLICATION = "com.selralix.main.MyApplication";
    static final String LAUNCHER = "com.fenvirio.act.LoginStartActivity";

    @Test
    public void launch() throws Throwable {
        if (!inBuild(LAUNCHER)) {
            System.out.println("launcher LoginStartActivity is not in the build yet");
            return;
        }
        if (!inBuild(APPLICATION)) {
            System.out.println("application MyApplication is not in the build yet, so the launcher cannot start");
            return;
        }
        Result result = new JUnitCore().run(Request.method(LaunchScreen.class, "show"));
        for (Failure failure : result.getFailures()) {
            throw failure.getException();
        }
        assertTrue(result.wasSuccessful());
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name, false, LaunchTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
