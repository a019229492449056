/*
 * Builds a "name version" string from the package's manifest data and caches it in one static
 * field shared by both methods, so the first call fixes the result.
 */
package com.klg.jclass.swing;

public class Version {
    /** Cached version string.
     */
    protected static String versionString = null;
    
    public static final String PACKAGE = "com.klg.jclass.swing";
    
    public static String getVersionString(String _package) {
        if (versionString == null) {
            Package p = Package.getPackage(_package);
            // When the package is unknown to the class loader, the package name and a fixed number
            // are used instead.
            if (p == null) {
                versionString = _package + " " + "6.0.0";
            } 
            else {
                versionString = p.getSpecificationTitle() +
		" " + p.getImplementationVersion();
            }
        }
        return versionString;
    }
    
    public static String getVersionString() {
    	if (versionString == null) {
    		Package p = Package.getPackage(PACKAGE);
            if (p == null)
                versionString = PACKAGE + " " + "6.0.0";
            else
        		versionString = p.getSpecificationTitle() +
        		" " + p.getImplementationVersion();
		}
		return versionString;
    }
    
}
