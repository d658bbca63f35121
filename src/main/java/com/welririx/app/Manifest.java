package com.welririx.app;

/**
 * Classe di gestione privilegi custom
 *
 */
public final class Manifest {
	    /**
	     * Name of the app's own C2D_MESSAGE permission, under the com.welririx.app package.
	     */
	    public static final class permission {
	            public static final String C2D_MESSAGE ="com.welririx.app.permission.C2D_MESSAGE";
	    }

	}
