/*
 * Loads every stored product on a background thread and hands them back sorted by Product's own
 * ordering. Each start of loading opens a new DatabaseHelper and forces a fresh query, and
 * loadInBackground then reads all rows through that helper's product DAO.
 */
package in.mellazo.mascara.detail.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Asynctask loader to fetch reminders data from the SQLITE database.
 */
public class RemindersLoader extends AsyncTaskLoader<List<Product>> {

    private DatabaseHelper helper;
    private List<Product> products;

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        Log.d("Loader", "onStartLoading");
        Log.d("Loader", "fetch data");
        // Unlike a loader that keeps its first result, this runs on every start, so returning to
        // the list always re-queries the table.
        helper = new DatabaseHelper(getContext());
        forceLoad();
    }

    public RemindersLoader(Context context) {
        super(context);
    }

    @Override
    public List<Product> loadInBackground() {
        Log.d("Loader", "loadInBackground");
        Dao<Product, Integer> productDao = null;
        try {
            productDao = helper.getProductDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            products = productDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Collections.sort(products);
        return products;
    }
}
