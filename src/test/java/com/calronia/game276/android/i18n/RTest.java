/*
 * Robolectric tests walk the generated R class by reflection and check every declared resource
 * against the test application's Resources. They verify that names and types match, strings are
 * non-empty, and colors, drawables and mipmaps load. They also check that the dialog theme hides
 * the title, that the XML files have the expected root tags, and that every view id appears in
 * some inflated layout. Because ids are read from fields, new resources are covered without
 * listing them.
 */
package com.calronia.game276.android.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Reads each public field of an R nested class as an int. The null receiver works only because
     * these fields are static.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyIdResolvesToItsNameAndType() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), res.getResourceEntryName(id));
                // The nested class's simple name must equal the resource type, so fields of
                // R.string must report "string".
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
            }
        }
    }

    @Test
    public void stringsHaveTextAndTheLabelIsTheAppName() throws IllegalAccessException {
        for (int id : ids(R.string.class)) {
            assertTrue(res.getResourceEntryName(id), res.getString(id).length() > 0);
        }
        // loadLabel reads the application label from the manifest, which ties that label to
        // app_name.
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void valuesXmlAndImagesLoad() throws Exception {
        for (int id : ids(R.color.class)) {
            // getColor throws on an id that does not resolve, so even without an assert a broken
            // color fails the test.
            app.getColor(id);
        }
        assertTrue(res.getStringArray(R.array.ul_city_id).length > 0);
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.ul_custom_theme_dialog, true);
        TypedArray attrs = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle});
        // The default of false means a theme lacking windowNoTitle fails instead of passing
        // silently.
        assertTrue(attrs.getBoolean(0, false));
        assertEquals("network-security-config", rootTag(R.xml.network_security_config));
        assertEquals("paths", rootTag(R.xml.ul_file_path));
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (int id : ids(type)) {
                assertNotNull(res.getResourceEntryName(id), app.getDrawable(id));
            }
        }
    }

    private String rootTag(int id) throws Exception {
        XmlResourceParser parser = res.getXml(id);
        // Skips the document start and any non-element events until the first element is reached.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        return parser.getName();
    }

    @Test
    public void everyLayoutInflatesAndHoldsEveryViewId() throws IllegalAccessException {
        LayoutInflater inflater = LayoutInflater.from(app);
        List<View> roots = new ArrayList<>();
        for (int id : ids(R.layout.class)) {
            // Each layout gets a fresh FrameLayout parent, so its root layout params resolve,
            // while attachToRoot false keeps it unattached.
            roots.add(inflater.inflate(id, new FrameLayout(app), false));
        }
        for (int id : ids(R.id.class)) {
            boolean found = false;
            for (View root : roots) {
                // The OR makes an id pass if it appears in any one layout. An id that no layout
                // defines fails.
                found |= root.findViewById(id) != null;
            }
            assertTrue(res.getResourceEntryName(id), found);
        }
        View feedback = inflater.inflate(R.layout.ul_activity_feedback, new FrameLayout(app), false);
        // Checks the concrete type of the feedback content view, beyond just its existence.
        assertTrue(feedback.findViewById(R.id.ul_feedback_edit_content) instanceof EditText);
    }
}
