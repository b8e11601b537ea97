/*
 * BackendServer and BirthServer are started by static initialisers the first time this runner
 * class loads, and their addresses are set as system properties before any sandbox is built. BIRTH
 * is declared after BACKEND because startBirth hands it BACKEND's store; if the two fields were
 * swapped, BACKEND would still be null at that point. createClassLoaderConfig keeps this class out
 * of the sandbox as well, so every test resolves BACKEND and BIRTH to this one loaded copy.
 */
package com.solletor.gujarat;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;
import backend.BirthServer;

/**
 * Runs the app under Robolectric against the backend stand-in. The stand-in starts once, before
 * the first sandbox (so MyApplication already reads its address from app.baseUrl), beside the
 * birth-certificate service's stand-in (app.birthBaseUrl), and their classes
 * (with Gson, which its store hands out) stay outside the sandbox, so tests see the same running
 * server and store.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final BackendServer BACKEND = startBackend();
    public static final BirthServer BIRTH = startBirth();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static BackendServer startBackend() {
        try {
            BackendServer server = new BackendServer().start();
            System.setProperty("app.baseUrl", server.getBaseUrl());
            // Spinners tell their listener of a selection once, at layout, as on a device (the
            // default shadow also calls it at once from setSelection, so cascades run twice).
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            return server;
        } catch (IOException e) {
            // A static initialiser cannot throw a checked IOException, so it is wrapped; the
            // runner class then fails to load and no test runs.
            throw new UncheckedIOException(e);
        }
    }

    private static BirthServer startBirth() {
        try {
            // BirthServer is given BACKEND's Store, so both servers read and write the same
            // records.
            BirthServer server = new BirthServer(BACKEND.getStore()).start();
            System.setProperty("app.birthBaseUrl", server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes that are not acquired are loaded once by the ordinary class loader and shared by
        // all sandboxes. Without the runner's own entry, a test's reference to
        // AppTestRunner.BACKEND would load a second copy of this class and start another server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
