/*
 * Checks the BeanInfo of several beans through java.beans.Introspector: each listed property must
 * be found with working read and write methods and the expected editor, each listed event set must
 * carry exactly the listed listener methods, and all four icon kinds must exist. The expectations
 * come from the properties and events tables, and checkProperty drives each property and its
 * editor on a fresh instance. The main test runs inside Edt.run because it builds Swing
 * components.
 */
package com.klg.jclass.beans;

import static org.junit.Assert.*;

import com.klg.jclass.Edt;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.swing.JCWizard;
import com.klg.jclass.util.swing.JCFontChooserBar;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCHTMLPane;
import com.klg.jclass.util.swing.JCHelpPane;

import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BeanInfoTest {

    /** Each property its BeanInfo names and the editor named for it, or null. */
    static Object[][] properties(Class bean) {
        // Names must match the descriptor names exactly, so JCTreeTable and JCFontChooserBar list
        // capitalized names while JCFontChooserPane and the HTML panes list lower-case ones.
        if (bean == JCTreeTable.class) return new Object[][] {
            {"Sortable", null}, {"View", "TreeTableViewEditor"}, {"ShowNodeLines", "TreeTableLinesEditor"},
            {"ScrollsOnExpand", null}, {"RootVisible", null}, {"ShowsRootHandles", null},
            {"AutoSort", null}, {"Value", null}, {"SwitchPolicy", "TreeTableSwitchPolicyEditor"}};
        if (bean == JCFontChooserBar.class) return new Object[][] {
            {"StyleControls", "StyleControlsEditor"}, {"ToolTipEnabled", null}, {"SelectedFont", "FontChooserEditor"}};
        if (bean == JCFontChooserPane.class) return new Object[][] {
            {"styleControls", "StyleControlsEditor"}, {"toolTipEnabled", null}, {"selectedFont", "FontChooserEditor"}};
        if (bean == JCHTMLPane.class) return new Object[][] {{"page", "URLEditor"}};
        if (bean == JCHelpPane.class) return new Object[][] {
            {"contentsPage", "URLEditor"}, {"viewPage", "URLEditor"}, {"titlePage", "URLEditor"}, {"useToolBar", null}};
        // A bean with no entry, such as JCWizard, is checked only for its events and icons.
        return new Object[0][];
    }

    /**
     * Maps each expected event set name to its listener method names; a fresh map is built on
     * every call because the test removes entries from it.
     */
    static Map<String, String[]> events(Class bean) {
        Map<String, String[]> events = new HashMap<>();
        if (bean == JCTreeTable.class) {
            events.put("treeExpansion", new String[] {"treeCollapsed", "treeExpanded"});
            events.put("treeWillExpand", new String[] {"treeWillCollapse", "treeWillExpand"});
        } else if (bean == JCFontChooserBar.class || bean == JCFontChooserPane.class) {
            events.put("JCFont", new String[] {"fontChanging", "fontChanged"});
        } else if (bean == JCWizard.class) {
            events.put("JCWizardEvent", new String[] {"canceled", "finished", "help", "nextBegin",
                                                      "nextComplete", "previousBegin", "previousComplete"});
        }
        return events;
    }

    @Test
    public void beanInfosDescribeTheBeans() throws Exception {
        Edt.run(() -> {
            Class[] beans = {JCTreeTable.class, JCFontChooserBar.class, JCFontChooserPane.class,
                             JCHTMLPane.class, JCHelpPane.class, JCWizard.class};
            for (Class beanClass : beans) {
                BeanInfo info = Introspector.getBeanInfo(beanClass);
                // newInstance needs a public no-argument constructor; this one instance is the
                // object whose properties are read and written.
                Object bean = beanClass.newInstance();
                Map<String, PropertyDescriptor> pds = new HashMap<>();
                for (PropertyDescriptor pd : info.getPropertyDescriptors()) pds.put(pd.getName(), pd);
                for (Object[] p : properties(beanClass)) {
                    PropertyDescriptor pd = pds.get(p[0]);
                    assertNotNull(beanClass + " " + p[0], pd);
                    checkProperty(bean, pd, (String)p[1]);
                }
                Map<String, String[]> expected = events(beanClass);
                for (EventSetDescriptor esd : info.getEventSetDescriptors()) {
                    // Removing each set as it is found leaves only the expected sets the BeanInfo
                    // lacks, which the check after the loop reports; sets the table does not list
                    // are skipped.
                    String[] methods = expected.remove(esd.getName());
                    if (methods == null) continue;
                    String[] names = new String[esd.getListenerMethods().length];
                    for (int i = 0; i < names.length; i++) names[i] = esd.getListenerMethods()[i].getName();
                    // Both arrays are sorted so that the order in which the listener methods are
                    // given does not matter.
                    Arrays.sort(names);
                    Arrays.sort(methods);
                    assertArrayEquals(methods, names);
                    // The add-listener method must be declared by the bean class or by one of its
                    // supertypes.
                    assertTrue(esd.getAddListenerMethod().getDeclaringClass().isAssignableFrom(beanClass));
                }
                assertTrue(beanClass + " lacks " + expected.keySet(), expected.isEmpty());
                // Walks the four icon kinds, color and mono at 16 and 32 pixels, which BeanInfo
                // numbers one after another from ICON_COLOR_16x16 to ICON_MONO_32x32.
                for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++) {
                    assertNotNull(beanClass + " icon " + kind, info.getIcon(kind));
                }
            }
            // Asked directly rather than through the Introspector, the tree table's BeanInfo must
            // give exactly two event sets.
            assertEquals(2, new com.klg.jclass.swing.JCTreeTableBeanInfo().getEventSetDescriptors().length);
            assertEquals("Whether the rows can be sorted",
                         propertyNamed(JCTreeTable.class, "Sortable").getShortDescription());
            // The display name keeps the capitalized form even though the property name is lower
            // case.
            assertEquals("ToolTipEnabled", propertyNamed(JCFontChooserPane.class, "toolTipEnabled").getDisplayName());
        });
    }

    @Test
    public void flaggedPropertiesArePreferredNotBound() throws Exception {
        // useToolBar must be marked preferred and not bound, while viewPage must not be preferred.
        PropertyDescriptor useToolBar = propertyNamed(JCHelpPane.class, "useToolBar");
        assertTrue(useToolBar.isPreferred());
        assertFalse(useToolBar.isBound());
        assertFalse(propertyNamed(JCHelpPane.class, "viewPage").isPreferred());
    }

    @Test
    public void inheritedPropertiesAndEventsAreDescribed() throws Exception {
        // Properties and events that come from the Swing superclasses, such as font and mouse,
        // must still appear in the introspected result.
        for (Class bean : new Class[] {JCFontChooserBar.class, JCWizard.class}) {
            assertNotNull(bean + " font", propertyNamed(bean, "font"));
            boolean mouse = false;
            for (EventSetDescriptor esd : Introspector.getBeanInfo(bean).getEventSetDescriptors())
                mouse |= esd.getName().equals("mouse");
            assertTrue(bean + " mouse events", mouse);
        }
        assertEquals("StyleControlsEditor",
                     propertyNamed(JCFontChooserBar.class, "StyleControls").getPropertyEditorClass().getSimpleName());
    }

    /**
     * Returns null when the bean has no property of that name.
     */
    static PropertyDescriptor propertyNamed(Class bean, String name) throws Exception {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean).getPropertyDescriptors())
            if (pd.getName().equals(name)) return pd;
        return null;
    }

    /** The property's methods work, and its editor takes a value and gives it back. */
    static void checkProperty(Object bean, PropertyDescriptor pd, String editor) throws Exception {
        Method read = pd.getReadMethod();
        Method write = pd.getWriteMethod();
        assertNotNull(pd.getName(), read);
        assertNotNull(pd.getName(), write);
        Object value = read.invoke(bean);
        // A boolean property is flipped, read back, then restored, so the checks that follow see
        // the bean's original value.
        if (pd.getPropertyType() == boolean.class) {
            write.invoke(bean, !((Boolean)value).booleanValue());
            assertEquals(pd.getName(), !((Boolean)value).booleanValue(), read.invoke(bean));
            write.invoke(bean, value);
        }
        if (editor == null) {
            return;
        }
        assertEquals(editor, pd.getPropertyEditorClass().getSimpleName());
        PropertyEditor ed = pd.createPropertyEditor(bean);
        // A tagged editor makes a round trip for every tag: the text sets a value that gives back
        // the same text, and that value, written to the bean, must read back equal.
        if (ed.getTags() != null) {
            for (String tag : ed.getTags()) {
                ed.setAsText(tag);
                assertEquals(tag, ed.getAsText());
                write.invoke(bean, ed.getValue());
                assertEquals(ed.getValue(), read.invoke(bean));
            }
        } else if (pd.getPropertyType() == Font.class) {
            // A font editor shows its value as family, style and size joined by dashes, and its
            // custom editor is a JCFontChooserPane kept in step with the editor's value in both
            // directions.
            ed.setValue(new Font("Serif", Font.BOLD, 14));
            assertEquals("Serif-BOLD-14", ed.getAsText());
            JCFontChooserPane custom = (JCFontChooserPane)ed.getCustomEditor();
            assertEquals(new Font("Serif", Font.BOLD, 14), custom.getSelectedFont());
            custom.setSelectedFont(new Font("Dialog", Font.ITALIC, 20));
            assertEquals(new Font("Dialog", Font.ITALIC, 20), ed.getValue());
            write.invoke(bean, ed.getValue());
            assertEquals(ed.getValue(), read.invoke(bean));
        } else {
            // The URL names a file that is never opened: only the text round trip is checked, and
            // empty text must clear the value.
            String url = new java.io.File("missing-page.html").toURI().toURL().toString();
            ed.setAsText(url);
            assertEquals(url, ed.getAsText());
            ed.setAsText("");
            assertNull(ed.getValue());
        }
    }
}
