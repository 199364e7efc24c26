/*
 * Checks that DataBaseHelper builds its database from the bundled script only once and reports a
 * missing script as an IOException.
 */
package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	/**
	 * Counts a table's rows through a freshly opened database and closes it again, so each count
	 * sees the current file.
	 */
	private static int count(DataBaseHelper helper, String table) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cur = db.rawQuery("select count(*) from " + table, null);
		cur.moveToNext();
		int n = cur.getInt(0);
		cur.close();
		db.close();
		return n;
	}

	@Test
	public void buildsTheDatabaseOnceFromItsScript() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DataBaseHelper helper = new DataBaseHelper(app, "hospital_database");
		helper.createDataBase();
		helper.openDataBase();
		helper.close();
		assertEquals(7, count(helper, "hospital"));
		// After this delete, a second createDataBase must find the file and skip the script: the
		// count stays at 6 instead of returning to 7.
		helper.getWritableDatabase().execSQL("delete from hospital where id = ?", new Object[] { 7 });
		helper.close();
		new DataBaseHelper(app, "hospital_database").createDataBase();
		assertEquals(6, count(helper, "hospital"));
	}

	@Test
	public void aScriptThatCantBeReadIsAnIOException() {
		// The asset no_such_database.sql is expected to be missing, so opening it throws before
		// any database file is made.
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication(), "no_such_database");
		assertThrows(IOException.class, helper::createDataBase);
	}
}
