package com.calronia.game276.android.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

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
            if (type == R.layout.class || type == R.id.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), res.getResourceEntryName(id));
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
            }
        }
    }

    @Test
    public void stringsHaveTextAndTheLabelIsTheAppName() throws IllegalAccessException {
        for (int id : ids(R.string.class)) {
            assertTrue(res.getResourceEntryName(id), res.getString(id).length() > 0);
        }
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void valuesXmlAndImagesLoad() throws Exception {
        for (int id : ids(R.color.class)) {
            app.getColor(id);
        }
        assertTrue(res.getStringArray(R.array.ul_city_id).length > 0);
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.ul_custom_theme_dialog, true);
        TypedArray attrs = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle});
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
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        return parser.getName();
    }
}
