package com.klg.jclass.util;

/**
 * Tells whether a feature of the running Java works, so that code can
 * work around those that don't.
 */
public class JCEnvironment {

    /** The feature is not known. */
    public static final int UNKNOWN = 0;
    /** The feature works in this Java. */
    public static final int WORKING = 1;
    /** The feature is broken in this Java and needs the workaround. */
    public static final int NOT_WORKING = 2;

    /**
     * Returns UNKNOWN, WORKING or NOT_WORKING for the named feature.
     * "MotifTreeLeafIcon": before Java 1.3 the Motif tree leaf icon has to
     * be shifted by the node indent.
     */
    public static int isWorking(String feature) {
	if ("MotifTreeLeafIcon".equals(feature)) {
	    // A version that cannot be parsed reads as 0.0, so it counts as NOT_WORKING.
	    return getJavaVersion() < 1.3 ? NOT_WORKING : WORKING;
	}
	return UNKNOWN;
    }

    /**
     * The "major.minor" of the running Java, such as 1.2 or 17.0.
     */
    protected static double getJavaVersion() {
	// "1.2" gives 1.2; "17" has one part and gives 17.0.
	String[] parts = System.getProperty("java.specification.version").split("\\.");
	try {
	    return Double.parseDouble(parts[0] + "." + (parts.length > 1 ? parts[1] : "0"));
	} catch (NumberFormatException e) {
	    return 0.0;
	}
    }
}
