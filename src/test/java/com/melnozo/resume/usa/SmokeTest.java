package com.melnozo.resume.usa;
import static org.junit.Assert.*;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import com.melnozo.resume.usa.db.DBHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void db() {
    Context c = RuntimeEnvironment.getApplication();
    assertNotNull(DBHelper.getInstance(c).getWritableDatabase());
    assertEquals("Resume Builder", c.getString(R.string.app_name));
  }
}
