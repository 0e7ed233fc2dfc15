/*
 * Opens the SQLite database through ORMLite and creates the Product table on first open. On a
 * version change it drops that table and creates it again, which discards every stored product.
 * getProductDao hands out the DAO that reads and writes the table. SQLExceptions from table setup
 * are rethrown unchecked, so a failed create or drop makes the open fail instead of being ignored.
 */
package in.mellazo.mascara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.model.Product;

import java.sql.SQLException;

/**
 * Opens the app's database with the table configuration that DatabaseConfigUtil writes to
 * res/raw/ormlite_config.txt, and creates the Product table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mascara.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops the product table along
     * with its rows.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // The raw config resource lets ORMLite build its table descriptions from the pregenerated
        // file rather than reading annotations by reflection at runtime.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Product.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells dropTable to ignore errors, so a missing table does not stop the
            // recreate that follows.
            TableUtils.dropTable(connectionSource, Product.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Creating the table right after the drop leaves an empty table with the current schema.
        onCreate(database, connectionSource);
    }

    public Dao<Product, Integer> getProductDao() throws SQLException {
        return getDao(Product.class);
    }
}
