package com.klg.jclass;

import com.klg.jclass.swing.JCVersion;
import com.klg.jclass.swing.JCWizardPage;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Runs against the jar, whose manifest names the product and its version. It stands outside
 * the library's packages, which the jar alone must define.
 */
public class VersionIT {

    @Test
    public void versionComesFromTheJarManifest() {
        // System.out is swapped to capture what main prints, and restored in finally even when
        // main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            JCVersion.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the line separator println adds.
        assertEquals("Swing Components 6.0.0", printed.toString().trim());
        assertEquals("Swing Components 6.0.0", new JCWizardPage().getAbout());
    }
}
