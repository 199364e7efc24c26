package mn.Uka.hospitalapplication;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the bundled database. On first use createDataBase builds it from the asset
 * "<name>.sql", a UTF-8 script whose statements each end with ";" at the end of a line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private final Context myContext;
	private final String dbName;
	private String script;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context, String name) {
		super(context, name, null, 1);
		myContext = context;
		dbName = name;
	}

	/**
	 * Builds the database from its script when it is not there yet; a script that can't be read
	 * is an IOException.
	 */
	public void createDataBase() throws IOException {
		if (myContext.getDatabasePath(dbName).exists())
			return;
		InputStream in = myContext.getAssets().open(dbName + ".sql");
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			script = out.toString("UTF-8");
		} finally {
			in.close();
		}
		// onCreate runs the script inside the helper's own transaction.
		getWritableDatabase();
		close();
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(dbName).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : script.split(";\\s*\\n"))
			if (statement.trim().length() > 0)
				db.execSQL(statement);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
