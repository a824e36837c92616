/*
 * Robolectric tests that check the generated resource IDs against the packaged resources and the
 * manifest. The first test walks every nested class of R by reflection, checks that each ID maps
 * back to its own qualified name, and loads it by its type. The second checks the application
 * label and theme. Styles are judged by applying them to a fresh theme and resolving colorPrimary.
 */
package com.eltalio.yacinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesAndLoadsItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so no instance is passed.
        int id = field.getInt(null);
        // Style fields use underscores where resource names use dots, so a field a_b is expected
        // as a.b.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(app.getPackageName() + ":" + typeName + "/" + name, res.getResourceName(id));
        switch (typeName) {
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "integer": res.getInteger(id); break;
          case "raw": try (InputStream in = res.openRawResource(id)) { in.available(); } break;
          case "string": assertNotNull(res.getString(id)); break;
          case "style": assertPrimaryColour(id); break;
          // Any resource type without a case fails, so a new kind of resource needs a branch here.
          default: throw new AssertionError("resource type " + typeName);
        }
      }
    }
  }

  @Test
  public void hostLoadsTheAppWithItsLabelAndTheme() {
    assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    assertPrimaryColour(app.getApplicationInfo().theme);
  }

  private void assertPrimaryColour(int style) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // With resolveRefs true, references are followed, so value.data holds the final colour; false
    // means no style in the chain sets it.
    assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, value, true));
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
  }
}
