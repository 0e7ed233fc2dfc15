package in.mellazo.mascara.detail.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.j256.ormlite.dao.Dao;

import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;

import java.sql.SQLException;

/**
 * Loader for fetching single reminder data from the database.
 */

public class ReminderLoader extends AsyncTaskLoader<Product> {

    private DatabaseHelper helper;
    private Bundle bundle;

    /**
     * args must hold the product id under "product_id"; if the key is missing, getInt reads it as
     * 0.
     */
    public ReminderLoader(Context context, Bundle args) {
        super(context);
        this.bundle = args;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The row is queried on the first start only, so coming back to the screen keeps the
        // fields' unsaved edits.
        if (helper == null) {
            helper = new DatabaseHelper(getContext());
            forceLoad();
        }
    }

    @Override
    public Product loadInBackground() {
        Dao<Product, Integer> productDao = null;
        try {
            productDao = helper.getProductDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Stays null when the query throws or no row has that id.
        Product product = null;
        try {
            product = productDao.queryForId(bundle.getInt("product_id"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return product;
    }
}
