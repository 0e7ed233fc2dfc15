/*
 * Reuses the add-reminder screen to edit or delete a stored Product. Instead of setting defaults,
 * initViews starts a loader with the product id from the fragment arguments, and onLoadFinished
 * copies the loaded row into the inherited fields and views. Saving writes those fields back with
 * a DAO update and broadcasts "product_updated" with the product attached. The options menu adds a
 * delete item that asks for confirmation first. Save and delete both act on mProduct, which is set
 * only when loading finishes.
 */
package in.mellazo.mascara.detail.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.j256.ormlite.dao.Dao;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.detail.loader.ReminderLoader;
import in.mellazo.mascara.util.DataUtil;
import in.mellazo.mascara.util.UiHelper;

import java.sql.SQLException;

/**
 * Fragment to perform Update Reminder operation.
 */

public class UpdateReminderFragment extends ReminderDetailFragment implements LoaderManager.LoaderCallbacks<Product> {

    /**
     * Separate from the parent's private DAO; fetched on the first save or delete.
     */
    private Dao<Product, Integer> productDao;
    private DatabaseHelper helper;
    private Product mProduct;

    @Override
    protected void initViews() {
        // Categories must be loaded before loadFields searches mCategoriesList.
        loadCategoriesData();
        // The arguments must carry the product as a Parcelable under "product"; only its id is
        // used here, and the loader reads the row itself.
        Product product = getArguments().getParcelable("product");
        Bundle data = new Bundle(1);
        data.putInt("product_id", product.getProductId());
        // Loader id 0; initLoader reconnects to an existing loader after a configuration change
        // instead of starting a new query.
        getLoaderManager().initLoader(0, data, this);
    }

    @Override
    public void addProduct() {
        if (!validationFailed()) {
            // Every editable field is copied onto the loaded product, so update writes back the
            // whole row.
            mProduct.setProductName(mProductName.getText().toString());
            mProduct.setProductMfDate(mMfDate);
            mProduct.setProductExpiryDate(mExpiryDate);
            mProduct.setProductCategory((String) mCategories.getSelectedItem());
            mProduct.setProductBestBefore(bestBeforeMonth);
            mProduct.setReminderEnabled(mReminderSwitch.isChecked());
            //initialize the helper
            helper = new DatabaseHelper(getContext());
            if (productDao == null) {
                try {
                    productDao = helper.getProductDao();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
            }

            try {
                // A successful update broadcasts the changed product and closes the activity; on
                // SQLException the error is logged and the screen stays open.
                productDao.update(mProduct);
                Intent intent = new Intent("product_updated");
                intent.putExtra("product", mProduct);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                getActivity().finish();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The parent inflates the save item first, so both save and delete appear.
        inflater.inflate(R.menu.menu_delete, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deleting needs confirmation in a dialog; no listener is passed for the cancel
                // button.
                UiHelper.showAlertDialog(getContext(), "Do you want to delete this reminder?", R.string.delete, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteProduct();
                    }
                }, null);
                return true;
        }
        // Other items, including save, fall through to the parent handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Product> onCreateLoader(int id, Bundle args) {
        return new ReminderLoader(getContext(), args);
    }

    @Override
    public void onLoadFinished(Loader<Product> loader, Product data) {
        mProduct = data;
        // Set before loadFields, so later date changes keep the stored period.
        bestBeforeMonth = mProduct.getProductBestBefore();
        loadFields();
    }

    private void loadFields() {
        mProductName.setText(mProduct.getProductName());
        int index = 0;
        for (String category : mCategoriesList) {
            // Categories match case-insensitively; if none matches, the spinner keeps its current
            // selection.
            if (category.equalsIgnoreCase(mProduct.getProductCategory())) {
                mCategories.setSelection(index);
                mCategories.setSelected(true);
                break;
            }
            index++;
        }
        // The assignments inside the calls also set mExpiryDate and mMfDate, so the inherited date
        // logic and a later save use the stored dates.
        mExpiryDateView.setText(DataUtil.getMascaraDateFormat(mExpiryDate = mProduct.getProductExpiryDate()));
        mMFDateView.setText(DataUtil.getMascaraDateFormat(mMfDate = mProduct.getProductMfDate()));
        DataUtil.setBestBeforeData(getContext(), mProduct.getProductBestBefore(), null, mBestBeforeView);
        mReminderSwitch.setChecked(mProduct.isReminderEnabled());
    }

    @Override
    public void onLoaderReset(Loader<Product> loader) {

    }

    private void deleteProduct() {
        helper = new DatabaseHelper(getContext());
        try {
            if (productDao == null) {
                productDao = helper.getProductDao();
            }
            // A successful delete closes the activity without a broadcast; on SQLException the
            // error is logged and the screen stays open.
            productDao.delete(mProduct);
            getActivity().finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
