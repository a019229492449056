package com.klg.jclass.swing;

/**
 * Provides information about the version of this JClass product.
 */
public final class JCVersion extends Version {

	/** 
	 * A utility method which returns the product name and version information
	 * as a <code>String</code>.
	 * @return The version string.
	 */
	public static String getVersionString() {
		// Passes this package's name so the shared Version utility reports on
		// com.klg.jclass.swing.
		return Version.getVersionString(PACKAGE);
	}

	/** 
	 * A utility method which returns the product's version information
	 * as a <code>String</code>.
	 * @return The version number.
	 */
	public static String getVersionNumber() {
		// The version string ends in the number, after the product name.
		String version = Version.getVersionString(PACKAGE);
		return version.substring(version.lastIndexOf(' ') + 1);
	}

	/** Prints the product being used and the version number onto the console.
	 */
	public final static void main(String[] args) {
		// Lets the version be checked from the command line without building any component.
		System.out.println(getVersionString());
	}
}
