/*
 * Caches projects, tests, factors and conversions in a local SQLite database, reached through one
 * shared helper that InstanceHolder creates on first use. Rows in the project, test and factor
 * tables carry a cacheStatus of "temp" or "current". New data can be written as temp, and
 * replaceTempWithCurrent then deletes the current rows and relabels the temp rows as current, so
 * the current-status getters read the promoted set. Tables are created in onCreate, and columns
 * missing from older files are added in the constructor. Every statement goes through
 * DatabaseCompat on the shared database field. Factors are stored as bytes and rebuilt into typed
 * objects by matching the class name in factorType, and most methods log failures and return null,
 * false, an empty result or a partial result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Database helper class for the Database
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Holds the single helper for the process in a static field, so every caller shares one open
     * database.
     */
    public static class InstanceHolder {

        /**
         * Public and mutable, so code outside the holder can read or replace the shared helper
         * directly.
         */
        public static CacheDatabaseHelper instance;

        /**
         * Never creates the helper, so it returns null until getOrCreate has run at least once.
         */
        public static CacheDatabaseHelper getInstance() {
            return instance;
        }

        /**
         * Synchronized so that two threads making the first call build only one helper and one
         * open database. Only the first caller's context is used; contexts passed on later calls
         * are ignored.
         */
        public static synchronized CacheDatabaseHelper getOrCreate(Context context) {
            if (instance == null) {
                instance = new CacheDatabaseHelper(context);
            }
            return instance;
        }
    }

    /**
     * Returns null until some caller has used the Context overload.
     */
    public static CacheDatabaseHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Creates the helper on first use, running the constructor's schema checks, and returns the
     * same instance on every later call.
     */
    public static CacheDatabaseHelper getInstance(Context context) {
        return InstanceHolder.getOrCreate(context);
    }

    private static final String DATABASE_NAME = "opdb.sqlite";

    /**
     * The version stays at 1 and onUpgrade is empty, so schema changes for existing files are made
     * by the column checks in the constructor instead.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String FACTOR_TABLE_NAME = "factors";

    private static final String TEST_TABLE_NAME = "tests";

    private static final String PROJECT_TABLE_NAME = "projects";

    public static final String CONVERSION_TABLE_NAME = "conversions";

    /**
     * Status given to rows that replaceTempWithCurrent later promotes.
     */
    private static final String CACHE_STATUS_TEMP = "temp";

    /**
     * Status read by every getCurrent… method and by getTestsByTestIds.
     */
    private static final String CACHE_STATUS_CURRENT = "current";

    /**
     * Opened writable in the constructor and used by every method except onCreate, which works on
     * the database handed to it.
     */
    public SQLiteDatabase database;

    /**
     * @param context
     *            Application context
     */
    public CacheDatabaseHelper(Context context)
    {
        // The null factory argument makes the open helper use its default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database runs onCreate first when the file is new, so the four tables exist
        // before the checks below read them.
        final SQLiteDatabase db = getWritableDatabase();
        database = db;
        Cursor cursor = null;
        try
        {
            // Bring tables created by older versions up to the current schema
            cursor = DatabaseCompat.rawQuery(db, "SELECT * FROM " + PROJECT_TABLE_NAME, null);
            // A SELECT that returns no rows still reports its column names, so a -1 index means
            // the table lacks the column, not that it is empty.
            if (-1 == cursor.getColumnIndex("lastUpdated"))
            {
                DatabaseCompat.execSQL(db, "ALTER TABLE " + PROJECT_TABLE_NAME + " ADD COLUMN lastUpdated DOUBLE");
            }
            // Each cursor is closed before the variable is reused, so only the last one is left
            // for the finally block to close.
            cursor.close();
            cursor = DatabaseCompat.rawQuery(db, "SELECT * FROM " + FACTOR_TABLE_NAME, null);
            if (-1 == cursor.getColumnIndex("wtIdentifier"))
            {
                DatabaseCompat.execSQL(db, "ALTER TABLE " + FACTOR_TABLE_NAME + " ADD COLUMN wtIdentifier TEXT ");
            }
            cursor.close();
            cursor = DatabaseCompat.rawQuery(db, "SELECT * FROM " + TEST_TABLE_NAME, null);
            if (-1 == cursor.getColumnIndex("personalizedId"))
            {
                // Every cached test row is deleted before the column is added, so after this step
                // no test row lacks a personalizedId value.
                DatabaseCompat.execSQL(db, "DELETE FROM " + TEST_TABLE_NAME + ";");
                DatabaseCompat.execSQL(db, "ALTER TABLE " + TEST_TABLE_NAME + " ADD COLUMN personalizedId TEXT ");
            }
            cursor.close();
            cursor = DatabaseCompat.rawQuery(db, "SELECT * FROM " + TEST_TABLE_NAME, null);
            if (-1 == cursor.getColumnIndex("projectId"))
            {
                // Same pattern as above: a table without projectId loses all its cached tests
                // before gaining the column.
                DatabaseCompat.execSQL(db, "DELETE FROM " + TEST_TABLE_NAME + ";");
                DatabaseCompat.execSQL(db, "ALTER TABLE " + TEST_TABLE_NAME + " ADD COLUMN projectId INTEGER");
            }
            // Uses the same definition as onCreate, and IF NOT EXISTS makes it a no-op on files
            // that already have the table.
            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + CONVERSION_TABLE_NAME + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, conversionId TEXT NOT NULL UNIQUE, conversionPoint TEXT NOT NULL, typeId INTEGER NOT NULL, testAlias TEXT NOT NULL, wtIdentifier TEXT)");
        } catch (Exception e) {
            // Any failure, for example a missing table making a SELECT throw, skips the remaining
            // steps. The helper is still returned, with database already set.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs inside getWritableDatabase only when the file has no schema. If any CREATE throws an
     * SQLException, the project, test and factor tables are dropped and all four tables are
     * created again. An exception raised inside that catch reaches the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try
        {

            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + FACTOR_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "factorType TEXT DEFAULT (null) ,"
                    + "rawValue BLOB," + "testIdentifier INTEGER," + "factorIdentifier TEXT, wtIdentifier TEXT, cacheStatus TEXT )");

            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + PROJECT_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "domainIdentifier INTEGER, "
                    + "lastUpdated DOUBLE, " + "cacheStatus TEXT )");

            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + TEST_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "guid TEXT, "
                    + "projectIdentifier INTEGER, " + "projectTypeId TEXT, " + "testId INTEGER, "
                    + "experimentId INTEGER, " + "testAlias TEXT, " + "expiration DOUBLE, " + "projectLocation TEXT, "
                    + "personalizedId TEXT, " + "projectId INTEGER, " + "cacheStatus TEXT )");
            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + CONVERSION_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "conversionId TEXT NOT NULL UNIQUE, conversionPoint TEXT NOT NULL, typeId INTEGER NOT NULL, "
                    + "testAlias TEXT NOT NULL, "
                    + "wtIdentifier TEXT)");
        }
        catch (SQLException e)
        {

            // The conversions table is not dropped here. It is created again only if it does not
            // already exist.
            DatabaseCompat.execSQL(db, "DROP TABLE IF EXISTS " + FACTOR_TABLE_NAME);
            DatabaseCompat.execSQL(db, "DROP TABLE IF EXISTS " + TEST_TABLE_NAME);
            DatabaseCompat.execSQL(db, "DROP TABLE IF EXISTS " + PROJECT_TABLE_NAME);


            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + FACTOR_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "factorType TEXT DEFAULT (null) ,"
                    + "rawValue BLOB," + "testIdentifier INTEGER," + "factorIdentifier TEXT, wtIdentifier TEXT, cacheStatus TEXT )");

            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + PROJECT_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "domainIdentifier INTEGER, "
                    + "lastUpdated DOUBLE, " + "cacheStatus TEXT )");

            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + TEST_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "guid TEXT, "
                    + "projectIdentifier INTEGER, " + "projectTypeId TEXT, " + "testId INTEGER, "
                    + "experimentId INTEGER, " + "testAlias TEXT, " + "expiration DOUBLE, " + "projectLocation TEXT, "
                    + "personalizedId TEXT, " + "projectId INTEGER, " + "cacheStatus TEXT )");
            DatabaseCompat.execSQL(db, "CREATE TABLE IF NOT EXISTS " + CONVERSION_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "conversionId TEXT NOT NULL UNIQUE, conversionPoint TEXT NOT NULL, typeId INTEGER NOT NULL, "
                    + "testAlias TEXT NOT NULL, "
                    + "wtIdentifier TEXT)");
        }
    }

    /**
     * Adds one row. conversionId is declared UNIQUE, so a second row with the same id is rejected,
     * and updateConversion changes an existing row instead. Any exception is logged and not
     * rethrown.
     */
    public void insertConversion(String conversionId, String conversionPoint, int typeId, String testAlias, String wtIdentifier) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("conversionId", conversionId);
            contentValues.put("conversionPoint", conversionPoint);
            contentValues.put("typeId", typeId);
            contentValues.put("testAlias", testAlias);
            contentValues.put("wtIdentifier", wtIdentifier);
            DatabaseCompat.insert(database, CONVERSION_TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            Logger2.error("Failed to insert conversion: ", e);
        }
    }

    /**
     * Finds the row by conversionId and rewrites its other four columns. The id itself is not
     * changed. If no row has that id, nothing changes.
     */
    public void updateConversion(String conversionId, String conversionPoint, int typeId, String testAlias, String wtIdentifier) {
        try {
            // For a String argument, String.valueOf returns its value, and it returns the text
            // "null" when the argument is null.
            String[] args = new String[]{String.valueOf(conversionId)};
            ContentValues contentValues = new ContentValues();
            contentValues.put("typeId", typeId);
            contentValues.put("conversionPoint", conversionPoint);
            contentValues.put("testAlias", testAlias);
            contentValues.put("wtIdentifier", wtIdentifier);
            DatabaseCompat.update(database, CONVERSION_TABLE_NAME, contentValues, "conversionId = ?", args);
        } catch (Exception e) {
            Logger2.error("Failed to update conversion table: ", e);
        }
    }


    /**
     * Left empty: with DATABASE_VERSION fixed at 1 it is not called, and column changes happen in
     * the constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * Returns null when no row matches or when the query fails; the failure is only logged.
     */
    public Conversion getConversion(String conversionId) {
        Cursor cursor = null;
        Conversion conversion = null;
        try {
            cursor = DatabaseCompat.rawQuery(database,"SELECT * FROM " + CONVERSION_TABLE_NAME + " WHERE conversionId = ?", new String[]{conversionId});
            // The loop keeps the last row read. Because conversionId is UNIQUE, at most one row
            // can match.
            while (cursor.moveToNext()) {
                conversion = new Conversion(
                        cursor.getString(cursor.getColumnIndex("conversionId")),
                        cursor.getString(cursor.getColumnIndex("conversionPoint")),
                        cursor.getInt(cursor.getColumnIndex("typeId")),
                        cursor.getString(cursor.getColumnIndex("testAlias")),
                        cursor.getString(cursor.getColumnIndex("wtIdentifier")));
            }
        } catch (Exception e) {
            Logger2.error("Failed to get conversion fot ID: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversion;
    }

    /**
     * Returns every conversion whose wtIdentifier contains the given value between colons. The
     * list is empty when nothing matches or the query fails.
     */
    public List<Conversion> getConversionsByWtIdentifier(String wtIdentifier) {
        Cursor cursor = null;
        List<Conversion> conversions = new ArrayList();
        // For wtIdentifier "abc" the pattern is "%:abc:%", which matches stored values such as
        // "x:abc:y" but not "abc" alone. Any % or _ inside the argument also acts as a LIKE
        // wildcard.
        String[] args = new String[]{String.format("%s%s%s", "%:", wtIdentifier, ":%")};
        try {
            cursor = DatabaseCompat.rawQuery(database,"SELECT * FROM " + CONVERSION_TABLE_NAME + " WHERE wtIdentifier Like ?", args);
            while (cursor.moveToNext()) {
                conversions.add(new Conversion(
                        cursor.getString(cursor.getColumnIndex("conversionId")),
                        cursor.getString(cursor.getColumnIndex("conversionPoint")),
                        cursor.getInt(cursor.getColumnIndex("typeId")),
                        cursor.getString(cursor.getColumnIndex("testAlias")),
                        cursor.getString(cursor.getColumnIndex("wtIdentifier"))));
            }
        } catch (Exception e) {
            Logger2.error("Faled to get conversion fot wtIdentifier: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversions;
    }

    /**
     * experimentLogId is stored in the experimentId column and projectType in projectTypeId. The
     * new row's autoincrement identifier is not returned; getMaxTestIdentifier reports the largest
     * one. Failures are printed and swallowed.
     */
    public void insertTest(String guid, long projectIdentifier, long testId, long experimentLogId,
            String projectType, long projectId, String testAlias, double expiration, String projectLocation,
            String personalizedId, String cacheStatus)
    {
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("projectIdentifier", projectIdentifier);
            contentValues.put("guid", guid);
            contentValues.put("projectLocation", projectLocation);
            contentValues.put("experimentId", experimentLogId);
            contentValues.put("testId", testId);
            contentValues.put("projectId", projectId);
            contentValues.put("testAlias", testAlias);
            contentValues.put("projectTypeId", projectType);
            contentValues.put("personalizedId", personalizedId);
            contentValues.put("expiration", expiration);
            contentValues.put("cacheStatus", cacheStatus);

            DatabaseCompat.insert(database, TEST_TABLE_NAME, null, contentValues);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites every column of the row whose identifier and cacheStatus both match. cacheStatus is
     * written back with the same value it was matched on, so this never moves a row between temp
     * and current.
     */
    public void updateTest(String guid, long projectIdentifier, long testId, long experimentLogId, String projectType,
            long projectId, String testAlias, double expiration, String projectLocation, String personalizedId,
            long testIdentifier, String cacheStatus)
    {
        try
        {
            // The argument order must follow the placeholders in the where clause: identifier
            // first, then cacheStatus.
            String[] args = new String[] { String.valueOf(testIdentifier), cacheStatus };
            ContentValues contentValues = new ContentValues();
            contentValues.put("projectIdentifier", projectIdentifier);
            contentValues.put("guid", guid);
            contentValues.put("projectLocation", projectLocation);
            contentValues.put("experimentId", experimentLogId);
            contentValues.put("testId", testId);
            contentValues.put("projectId", projectId);
            contentValues.put("testAlias", testAlias);
            contentValues.put("projectTypeId", projectType);
            contentValues.put("personalizedId", personalizedId);
            contentValues.put("expiration", expiration);
            contentValues.put("cacheStatus", cacheStatus);
            DatabaseCompat.update(database, TEST_TABLE_NAME, contentValues, "identifier = ? AND cacheStatus = ?",
                    args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An empty guid, as judged by TextUtil.isEmpty, returns null without querying.
     */
    public Test getTestByGuid(String guid, String cacheStatus) {
        Cursor cursor = null;
        Test test = null;
        if (TextUtil.isEmpty(guid)) {
            return null;
        }
        String[] args = new String[]{guid, cacheStatus};
        try {
            cursor = DatabaseCompat.query(database,TEST_TABLE_NAME, null, "guid= ? AND cacheStatus = ?", args, null, null, null);
            // Only the first matching row is read. The query has no ORDER BY, so if several rows
            // share a guid and status, the choice among them is left to SQLite.
            if (cursor.moveToNext()) {
                // Test takes projectIdentifier, identifier, guid, projectLocation, experimentId,
                // testId, testAlias, projectId, projectTypeId, personalizedId, expiration and
                // cacheStatus, in that order. The other test readers pass the same sequence.
                test = new Test(cursor.getLong(cursor.getColumnIndex("projectIdentifier")), cursor.getLong(cursor.getColumnIndex("identifier")), cursor.getString(cursor.getColumnIndex("guid")), cursor.getString(cursor.getColumnIndex("projectLocation")), cursor.getInt(cursor.getColumnIndex("experimentId")), cursor.getInt(cursor.getColumnIndex("testId")), cursor.getString(cursor.getColumnIndex("testAlias")), cursor.getInt(cursor.getColumnIndex("projectId")), cursor.getString(cursor.getColumnIndex("projectTypeId")), cursor.getString(cursor.getColumnIndex("personalizedId")), cursor.getDouble(cursor.getColumnIndex("expiration")), cursor.getString(cursor.getColumnIndex("cacheStatus")));
            }
            if (cursor != null) {
                cursor.close();
            }
            return test;
        } catch (Exception e) {
            // An Exception is printed and the method returns whatever test was built before the
            // failure, usually null.
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return test;
        } catch (Throwable e2) {
            if (cursor != null) {
                cursor.close();
            }
            throw e2;
        }
    }

    /**
     * Same reading path as getTestByGuid, but the match is on testId, and an absent id is queried
     * rather than rejected first.
     */
    public Test getTestByTestId(long testId, String cacheStatus) {
        Cursor cursor = null;
        Test test = null;
        try {
            String[] args = new String[]{String.valueOf(testId), cacheStatus};
            cursor = DatabaseCompat.query(database,TEST_TABLE_NAME, null, "testId= ? AND cacheStatus = ?", args, null, null, null);
            if (cursor.moveToNext()) {
                test = new Test(cursor.getLong(cursor.getColumnIndex("projectIdentifier")), cursor.getLong(cursor.getColumnIndex("identifier")), cursor.getString(cursor.getColumnIndex("guid")), cursor.getString(cursor.getColumnIndex("projectLocation")), cursor.getInt(cursor.getColumnIndex("experimentId")), cursor.getInt(cursor.getColumnIndex("testId")), cursor.getString(cursor.getColumnIndex("testAlias")), cursor.getInt(cursor.getColumnIndex("projectId")), cursor.getString(cursor.getColumnIndex("projectTypeId")), cursor.getString(cursor.getColumnIndex("personalizedId")), cursor.getDouble(cursor.getColumnIndex("expiration")), cursor.getString(cursor.getColumnIndex("cacheStatus")));
            }
            if (cursor != null) {
                cursor.close();
            }
            return test;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return test;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Always filters on the current status, whatever status the ids were stored under.
     */
    public List<Test> getTestsByTestIds(List testIds) {
        // Each element's string form is spliced into the SQL rather than bound. For ids [3, 7] the
        // clause becomes "testId IN ( 3,7 ) AND cacheStatus = ?".
        String ids = TextUtils.join(",", testIds);
        List<Test> tests = new ArrayList();
        String[] args = new String[]{CACHE_STATUS_CURRENT};
        Cursor cursor = null;
        try {
            cursor = DatabaseCompat.query(database,TEST_TABLE_NAME, null, "testId IN ( " + ids + " ) AND cacheStatus = ?", args, null, null, null);
            while (cursor.moveToNext()) {
                tests.add(new Test(cursor.getLong(cursor.getColumnIndex("projectIdentifier")), cursor.getLong(cursor.getColumnIndex("identifier")), cursor.getString(cursor.getColumnIndex("guid")), cursor.getString(cursor.getColumnIndex("projectLocation")), cursor.getInt(cursor.getColumnIndex("experimentId")), cursor.getInt(cursor.getColumnIndex("testId")), cursor.getString(cursor.getColumnIndex("testAlias")), cursor.getInt(cursor.getColumnIndex("projectId")), cursor.getString(cursor.getColumnIndex("projectTypeId")), cursor.getString(cursor.getColumnIndex("personalizedId")), cursor.getDouble(cursor.getColumnIndex("expiration")), cursor.getString(cursor.getColumnIndex("cacheStatus"))));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // If the query fails, the tests read before the failure are still returned.
        return tests;
    }

    /**
     * Deletes rows of both cache statuses, comparing the stored expiration with the current time
     * in milliseconds. The expiration must therefore be in epoch milliseconds for rows to expire
     * when expected. Only SQLException is caught.
     */
    public void deleteExpiredTests()
    {
        try
        {
            String deleteQuery = "DELETE FROM " + TEST_TABLE_NAME + " WHERE expiration<" + System.currentTimeMillis();
            DatabaseCompat.execSQL(database, deleteQuery);
        }
        catch (SQLException e)
        {
            Logger2.error("An error occurred while cleaning the expired tests: " + e.getMessage());
        }
    }

    /**
     * lastUpdated records the insertion time as epoch milliseconds in a DOUBLE column. The new
     * identifier is not returned; getMaxProjectIdentifier can read the largest one.
     */
    public void insertProject(long domainIdentifier, String cacheStatus)
    {
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("domainIdentifier", domainIdentifier);
            contentValues.put("lastUpdated", System.currentTimeMillis());
            contentValues.put("cacheStatus", cacheStatus);
            DatabaseCompat.insert(database, PROJECT_TABLE_NAME, null, contentValues);

        }
        
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut that fixes the status to current.
     */
    public Project getCurrentProjectByDomain(long domainIdentifier)
    {
        return getProjectByDomain(domainIdentifier, CACHE_STATUS_CURRENT);
    }

    public Project getProjectByDomain(long domainIdentifier, String cacheStatus)
    {
        return queryProject(PROJECT_TABLE_NAME, null, "domainIdentifier = ? AND cacheStatus = ?", new String[] { String.valueOf(domainIdentifier), cacheStatus } );
    }

    /**
     * Looks up by the table's own autoincrement key rather than by domain.
     */
    public Project getProjectByIdentifier(long projectIdentifier, String cacheStatus)
    {
        return queryProject(PROJECT_TABLE_NAME, null, "identifier = ? AND cacheStatus = ?", new String[] { String.valueOf(projectIdentifier), cacheStatus } );
    }

    /**
     * Returns the first matching row as a Project, or null. A non-null columns array must include
     * domainIdentifier, identifier, lastUpdated and cacheStatus, because each is looked up by
     * name.
     */
    public final Project queryProject(String table, String[] columns, String whereClause, String[] whereArgs)
    {
        Cursor cursor = null;
        Project project = null;

        try
        {
            cursor = DatabaseCompat.query(database, table, columns, whereClause, whereArgs,
                                          null, null, null);

            if (cursor.moveToNext())
            {
                // Project takes domainIdentifier, identifier, lastUpdated and cacheStatus, in that
                // order.
                project = new Project(cursor.getLong(cursor
                        .getColumnIndex("domainIdentifier")), cursor
                        .getLong(cursor.getColumnIndex("identifier")), cursor
                        .getDouble(cursor.getColumnIndex("lastUpdated")), cursor
                        .getString(cursor.getColumnIndex("cacheStatus")));
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // On failure the stack trace is printed and null is returned unless a Project had
            // already been built.
            e.printStackTrace();

            if (cursor != null)
            {
                cursor.close();
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return project;
    }


    /**
     * Returns the first test with the alias and status whose expiration is above a computed bound,
     * or null on no match or any error.
     */
    @SuppressLint("SimpleDateFormat")
    public Test getTestByAlias(String alias, String cacheStatus)
    {
        Cursor cursor = null;
        Test test = null;
        String[] args;
        String expiration;
        try
        {
            DateFormat f = new SimpleDateFormat("yyyy");
            // Parsing "1970" gives local midnight on 1 January 1970. Its getTime is the time zone
            // offset in milliseconds: for example, 18000000 five hours west of UTC and -3600000
            // one hour east.
            Date d = f.parse("1970");
            long milliseconds = d.getTime();
            // The long division by DAY_IN_MILLIS truncates toward zero, and since any zone offset
            // is under a day, both examples give 0. The bound is therefore the text "0.0".
            expiration = String.valueOf(Double.parseDouble(""+ milliseconds / DateUtils.DAY_IN_MILLIS));
            args = new String[] {alias, expiration, cacheStatus};
            // expiration has REAL affinity, so SQLite compares the text "0.0" as a number, and
            // only rows with an expiration above zero pass.
            cursor = DatabaseCompat.query(database, TEST_TABLE_NAME, null, "testAlias = ? AND expiration > ? AND cacheStatus = ?",
                        args, null, null, null);


            if (cursor.moveToNext())
            {
                test = new Test(cursor.getLong(cursor
                        .getColumnIndex("projectIdentifier")), cursor
                        .getLong(cursor.getColumnIndex("identifier")), cursor
                        .getString(cursor.getColumnIndex("guid")), cursor
                        .getString(cursor.getColumnIndex("projectLocation")), cursor
                        .getInt(cursor.getColumnIndex("experimentId")), cursor
                        .getInt(cursor.getColumnIndex("testId")), cursor
                        .getString(cursor.getColumnIndex("testAlias")), cursor
                        .getInt(cursor.getColumnIndex("projectId")), cursor
                        .getString(cursor.getColumnIndex("projectTypeId")), cursor
                        .getString(cursor.getColumnIndex("personalizedId")), cursor
                        .getDouble(cursor.getColumnIndex("expiration")), cursor
                        .getString(cursor.getColumnIndex("cacheStatus")));
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (ParseException | NumberFormatException e)
        {
            Logger2.error("Error when parseDouble", e);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return test;
    }

    /**
     * Shortcut that fixes the status to current.
     */
    public Test getCurrentTestByAlias(String testAlias)
    {
        return getTestByAlias(testAlias, CACHE_STATUS_CURRENT);
    }

    /**
     * Looks up a test by its autoincrement key within one cache status, using the same Test field
     * order as the other readers.
     */
    public Test getTestByIdentifier(long testIdentifier, String cacheStatus)
    {
        Cursor cursor = null;
        Test test = null;

        try
        {
            String[] args = new String[] { String.valueOf(testIdentifier), cacheStatus };
            
			cursor = DatabaseCompat.query(database,TEST_TABLE_NAME, null, "identifier = ? AND cacheStatus = ?",
                    args, null, null, null);

            if (cursor.moveToNext())
            {
                test = new Test(cursor.getLong(cursor
                        .getColumnIndex("projectIdentifier")), cursor
                        .getLong(cursor.getColumnIndex("identifier")), cursor
                        .getString(cursor.getColumnIndex("guid")), cursor
                        .getString(cursor.getColumnIndex("projectLocation")), cursor
                        .getInt(cursor.getColumnIndex("experimentId")), cursor
                        .getInt(cursor.getColumnIndex("testId")), cursor
                        .getString(cursor.getColumnIndex("testAlias")), cursor
                        .getInt(cursor.getColumnIndex("projectId")), cursor
                        .getString(cursor.getColumnIndex("projectTypeId")), cursor
                        .getString(cursor.getColumnIndex("personalizedId")), cursor
                        .getDouble(cursor.getColumnIndex("expiration")), cursor
                        .getString(cursor.getColumnIndex("cacheStatus")));
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (cursor != null)
            {
                cursor.close();
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return test;
    }

    /**
     * Shortcut that fixes the status to current.
     */
    public Test getCurrentTestByIdentifier(long testIdentifier)
    {
        return getTestByIdentifier(testIdentifier, CACHE_STATUS_CURRENT);
    }

    /**
     * Upsert keyed on factorIdentifier, wtIdentifier and cacheStatus. It first counts the matching
     * rows, then updates all of them or inserts one new row. It returns true unless an exception
     * occurred, in which case it returns false.
     */
    public boolean saveFactor(String factorType, byte[] rawValue, long testIdentifier, String factorIdentifier,
                              String wtIdentifier, String cacheStatus)
    {
        Cursor c = null;
        try
        {
            String query_string = "SELECT * FROM " + FACTOR_TABLE_NAME + " WHERE factorIdentifier = ? AND wtIdentifier = ? AND cacheStatus= ?";
            String params_1[] = { factorIdentifier, wtIdentifier, cacheStatus };

            c = DatabaseCompat.rawQuery(database, query_string, params_1);

            int rows = c.getCount();

            ContentValues contentValues = new ContentValues();
            // The update leaves the three key columns alone, since the where clause already fixes
            // them. Only type, value and test link change, and cacheStatus is written back
            // unchanged.
            if (rows > 0)
            {
                contentValues.put("factorType", factorType);
                contentValues.put("rawValue", rawValue);
                contentValues.put("testIdentifier", testIdentifier);
                contentValues.put("cacheStatus", cacheStatus);
                String params_2[] = { factorIdentifier, wtIdentifier, cacheStatus };
                DatabaseCompat.update(database, FACTOR_TABLE_NAME, contentValues,
                        "factorIdentifier = ? AND wtIdentifier = ? AND cacheStatus = ?", params_2);
            }
            else
            {
                // A new row needs the key columns as well, so the insert puts all six values.
                contentValues.put("factorType", factorType);
                contentValues.put("rawValue", rawValue);
                contentValues.put("testIdentifier", testIdentifier);
                contentValues.put("factorIdentifier", factorIdentifier);
                contentValues.put("wtIdentifier", wtIdentifier);
                contentValues.put("cacheStatus", cacheStatus);
                DatabaseCompat.insert(database, FACTOR_TABLE_NAME, null, contentValues);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return false;
        }
        finally
        {
            if (c != null) {
                c.close();
            }
        }
    }

    public ArrayList<BaseFactor> getCurrentFactorsByWtIdentifier(String wtIdentifier)
    {
        return getFactorsByWtIdentifier(wtIdentifier, CACHE_STATUS_CURRENT);
    }

    /**
     * Reads every factor with the given wtIdentifier and status. Any failure during reading wipes
     * and rebuilds the cache tables.
     */
    public ArrayList<BaseFactor> getFactorsByWtIdentifier(String wtIdentifier, String cacheStatus)
    {
        String[] params = new String[] { wtIdentifier, cacheStatus };
        ArrayList<BaseFactor> factors = new ArrayList();
        Cursor c = null;

        try
        {
            c = DatabaseCompat.query(database, FACTOR_TABLE_NAME, null, "wtIdentifier = ? AND cacheStatus = ? ", params,
                    null, null, null);

            // Positions are visited from 0 to getCount() - 1 through readFactor. A null returned
            // for an unrecognised factorType is added to the list as it is.
            for (int i = 0; i < c.getCount(); i++)
            {
                BaseFactor factor = readFactor(c, i);
                factors.add(factor);
            }

            if (c != null) {
                c.close();
            }
        }
        catch (Exception e)
        {
            // Reading failed, so the cache tables are rebuilt from scratch
            String clear_factor_table_query;
            String factor_query;
            String test_table_query;

            // Only the factor, test and project tables are dropped, so conversions survive. Cached
            // rows of both statuses in those three tables are lost.
            clear_factor_table_query = "DROP TABLE IF EXISTS " + FACTOR_TABLE_NAME;
            DatabaseCompat.execSQL(database, clear_factor_table_query);

            test_table_query = "DROP TABLE IF EXISTS " + TEST_TABLE_NAME;
            DatabaseCompat.execSQL(database, test_table_query);

            String project_table_query = "DROP TABLE IF EXISTS " + PROJECT_TABLE_NAME;
            DatabaseCompat.execSQL(database, project_table_query);

            factor_query = "CREATE TABLE IF NOT EXISTS " + FACTOR_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "factorType TEXT DEFAULT (null) ,"
                    + "rawValue BLOB," + "testIdentifier INTEGER," + "factorIdentifier TEXT, wtIdentifier TEXT, cacheStatus TEXT )";

            DatabaseCompat.execSQL(database, factor_query);

            String project_query = "CREATE TABLE IF NOT EXISTS " + PROJECT_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "domainIdentifier INTEGER, "
                    + "lastUpdated DOUBLE, " + "cacheStatus TEXT )";


            DatabaseCompat.execSQL(database, project_query);


            String query = "CREATE TABLE IF NOT EXISTS " + TEST_TABLE_NAME
                    + "(identifier INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "guid TEXT, "
                    + "projectIdentifier INTEGER, " + "projectTypeId TEXT, " + "testId INTEGER, "
                    + "experimentId INTEGER, " + "testAlias TEXT, " + "expiration DOUBLE, " + "projectLocation TEXT, "
                    + "personalizedId TEXT, " + "projectId INTEGER, " + "cacheStatus TEXT )";

            DatabaseCompat.execSQL(database, query);
            // The factors collected before the failure are still returned to the caller.
            Logger2.error("Failed to get factors for wtIdentifier: ", e);
        }
        finally
        {
            if (c != null) {
                c.close();
            }
        }

        return factors;
    }

    /**
     * Moves the cursor to the given position and returns null if that position does not exist.
     * Conversion errors are not caught here but reach the caller.
     */
    public final BaseFactor readFactor(Cursor cursor, int indexOfFactor) throws Exception
    {
        BaseFactor factor = null;
        if (cursor.moveToPosition(indexOfFactor))
        {
            @SuppressLint("Range") Long factor_test_identifier = cursor.getLong(cursor
                    .getColumnIndex("testIdentifier"));
            @SuppressLint("Range") String factor_factorIdentifier = cursor.getString(cursor
                    .getColumnIndex("factorIdentifier"));
            @SuppressLint("Range") String factor_wtIdentifier = cursor.getString(cursor
                    .getColumnIndex("wtIdentifier"));
            @SuppressLint("Range") String factor_type = cursor.getString(cursor
                    .getColumnIndex("factorType"));
            @SuppressLint("Range") String factor_cacheStatus = cursor.getString(cursor
                    .getColumnIndex("cacheStatus"));
            @SuppressLint("Range") byte[] factor_rawValue = cursor.getBlob(cursor
                    .getColumnIndex("rawValue"));
            // The bytes are decoded with the platform default charset, so they must have been
            // encoded the same way when passed to saveFactor. A NULL rawValue gives a null array,
            // and this constructor then throws.
            String factor_value = new String(factor_rawValue);
            // The stored factorType must equal a class's simple name: for example, the text
            // "OptFactor" selects the JSON branch. Any other text leaves factor null.
            if (OptFactor.class.getSimpleName().equals(factor_type)) {
                JSONObject json = JsonParser.parse(factor_value);
                factor = new OptFactor(json, factor_factorIdentifier, factor_test_identifier.longValue(),
                        factor_wtIdentifier, factor_cacheStatus);
            }
            if (StringFactor.class.getSimpleName().equals(factor_type)) {
                factor = new StringFactor(factor_value, factor_factorIdentifier, factor_test_identifier.longValue(),
                        factor_wtIdentifier, factor_cacheStatus);
            }
            // IntegerFactor takes no cacheStatus argument. Text such as "12" becomes 12, while
            // non-numeric text makes parseInt throw NumberFormatException.
            if (IntegerFactor.class.getSimpleName().equals(factor_type)) {
                factor = new IntegerFactor(Integer.valueOf(Integer.parseInt(factor_value)),
                        factor_factorIdentifier, factor_test_identifier.longValue(), factor_wtIdentifier);
            }
        }
        return factor;
    }

    public ArrayList<BaseFactor> getCurrentFactors()
    {
        return getFactorsByCacheStatus(CACHE_STATUS_CURRENT);
    }

    /**
     * Reads all factors of one status through readFactor. If a row fails, the factors read before
     * it are returned, and the failure is printed without rebuilding any table.
     */
    public ArrayList<BaseFactor> getFactorsByCacheStatus(String cacheStatus) {
        String[] params = new String[]{cacheStatus};
        ArrayList<BaseFactor> factors = new ArrayList();
        Cursor c = null;
        try {
            c = DatabaseCompat.query(database,FACTOR_TABLE_NAME, null, "cacheStatus = ? ", params, null, null, null);
            for (int i = 0; i < c.getCount(); i++) {
                factors.add(readFactor(c, i));
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
        return factors;
    }

    /**
     * Reads the factors linked to one test row within one status. A row that fails to convert is
     * logged and skipped, so one bad row does not stop the rest.
     */
    public List<BaseFactor> getFactorsForTest(long testIdentifier, String cacheStatus)
    {
        Cursor c = null;
        String factor_test_identifier_string;
        String params[];
        List<BaseFactor> factorsArray = new ArrayList();

        try
        {
            factor_test_identifier_string = String.valueOf(testIdentifier);
            params = new String[] { factor_test_identifier_string, cacheStatus };

            c = DatabaseCompat.query(database, FACTOR_TABLE_NAME, null, "testIdentifier = ? AND cacheStatus = ?",
                    params, null, null, null);

            int testid_entries = c.getCount();

            // The factor built from the current row; null again after each row
            BaseFactor tempFactor = null;
            // The loop runs getCount() times and advances with moveToNext, starting from the
            // cursor's position before the first row.
            for (int i = 0; i < testid_entries; i++)
            {
                if (c.moveToNext())
                {
                    @SuppressLint("Range") String factor_factorIdentifier = c.getString(c
                            .getColumnIndex("factorIdentifier"));
                    @SuppressLint("Range") String factor_type = c.getString(c
                            .getColumnIndex("factorType"));
                    @SuppressLint("Range") byte[] factor_rawValue = c.getBlob(c
                            .getColumnIndex("rawValue"));
                    @SuppressLint("Range") String factor_wtIdentifier = c.getString(c
                            .getColumnIndex("wtIdentifier"));
                    @SuppressLint("Range") String factor_cacheStatus = c.getString(c
                            .getColumnIndex("cacheStatus"));
                    // Decodes with the platform default charset, as readFactor does.
                    String factor_value = new String(factor_rawValue);
                    try
                    {
                        if (StringFactor.class.getSimpleName().equals(factor_type))
                        {
                            // The factor gets the method's testIdentifier. The where clause
                            // guarantees this equals the row's testIdentifier column.
                            tempFactor = new StringFactor(factor_value, factor_factorIdentifier, testIdentifier,
                                    factor_wtIdentifier, factor_cacheStatus);

                        }

                        if (OptFactor.class.getSimpleName().equals(factor_type))
                        {
                            JSONObject jsonObject = JsonParser.parse(factor_value);
                            tempFactor = new OptFactor(jsonObject, factor_factorIdentifier, testIdentifier,
                                    factor_wtIdentifier, factor_cacheStatus);

                        }

                        if (IntegerFactor.class.getSimpleName().equals(factor_type))
                        {
                            tempFactor = new IntegerFactor(Integer.valueOf(Integer.parseInt(factor_value)),
                                    factor_factorIdentifier, testIdentifier, factor_wtIdentifier);

                        }

                        // A row with an unrecognised type adds nothing.
                        if (tempFactor != null)
                        {
                            factorsArray.add(tempFactor);
                        }
                        tempFactor = null;
                    }
                    catch (Exception e)
                    {
                        Logger2.error("getFactorForTestIdentifier failed: " + e.getMessage());
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return factorsArray;
    }

    /**
     * Deletes the rows of one status from the factor, project and test tables. Conversions carry
     * no status and are untouched. Only SQLException is caught.
     */
    public void deleteByCacheStatus(String cacheStatus) {
        try {
            String whereClause = "cacheStatus = ?";
            String[] whereArgs = {cacheStatus};
            DatabaseCompat.delete(database, FACTOR_TABLE_NAME, whereClause, whereArgs);
            DatabaseCompat.delete(database, PROJECT_TABLE_NAME, whereClause, whereArgs);
            DatabaseCompat.delete(database, TEST_TABLE_NAME, whereClause, whereArgs);
        } catch (SQLException e) {
            Logger2.error("An error occurred while deleting data: " + e.getMessage());
        }
    }

    /**
     * Promotes the temp cache: every current row is deleted, then temp project, test and factor
     * rows are relabelled current. There is no try block, so an SQLException from an update
     * reaches the caller.
     */
    public void replaceTempWithCurrent() {
        String whereClause;
        String[] whereArgs;
        // The delete must come first. Relabelling first would leave the promoted rows marked
        // current, and they would then be deleted with the old ones.
        deleteByCacheStatus(CACHE_STATUS_CURRENT);
        ContentValues contentValues = new ContentValues();
        contentValues.put("cacheStatus", CACHE_STATUS_CURRENT);
        whereClause = "cacheStatus = ?";
        whereArgs = new String[]{CACHE_STATUS_TEMP};
        DatabaseCompat.update(database, PROJECT_TABLE_NAME, contentValues, whereClause, whereArgs);
        DatabaseCompat.update(database, TEST_TABLE_NAME, contentValues, whereClause, whereArgs);
        DatabaseCompat.update(database, FACTOR_TABLE_NAME, contentValues, whereClause, whereArgs);

    }

    /**
     * Empties all four tables, including conversions, without dropping them. Only SQLException is
     * caught.
     */
    public void clearAllData() {
        try {
            // WHERE 1 is true for every row, so each statement deletes all rows. The table names
            // are written literally here instead of through the constants.
            DatabaseCompat.execSQL(database, "DELETE FROM factors WHERE 1");
            DatabaseCompat.execSQL(database, "DELETE FROM tests WHERE 1");
            DatabaseCompat.execSQL(database, "DELETE FROM projects WHERE 1");
            DatabaseCompat.execSQL(database, "DELETE FROM conversions WHERE 1");
        } catch (SQLException e) {
            Logger2.error("An error occurred while deleting data: " + e);
        }
    }

    /**
     * Returns the largest project identifier, or -1 when the query fails.
     */
    public long getMaxProjectIdentifier()
    {
        long maxProjectIdentifier = -1;
        // MAX_ID is a column alias written without AS, and it is read back by that name. An
        // aggregate without GROUP BY always yields one row, which is NULL on an empty table.
        String maxProjectIdentifierQuery = "SELECT MAX(identifier)MAX_ID FROM " + PROJECT_TABLE_NAME;
        Cursor cursor = null;
        try
        {
            cursor = DatabaseCompat.rawQuery(database, maxProjectIdentifierQuery, null);
            if (cursor.moveToNext())
            {
                maxProjectIdentifier = cursor.getLong(cursor.getColumnIndex("MAX_ID"));
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (cursor != null)
            {
                cursor.close();
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return maxProjectIdentifier;
    }

    /**
     * Same approach as getMaxProjectIdentifier, applied to the tests table.
     */
    public long getMaxTestIdentifier()
    {
        long maxTestIdentifier = -1;
        String maxTestIdentifierQuery = "SELECT MAX(identifier)MAX_ID FROM " + TEST_TABLE_NAME;
        Cursor cursor = null;

        try
        {
            cursor = DatabaseCompat.rawQuery(database, maxTestIdentifierQuery, null);
            if (cursor.moveToNext())
            {
                maxTestIdentifier = cursor.getLong(cursor
                        .getColumnIndex("MAX_ID"));
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (cursor != null)
            {
                cursor.close();
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return maxTestIdentifier;
    }
}
