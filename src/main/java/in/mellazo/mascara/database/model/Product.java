/*
 * Holds one stored product record. ORMLite maps the annotated fields to table columns and reads
 * rows through the no-arg constructor. The Parcel constructor and writeToParcel copy a product
 * between Android components, and compareTo sorts products by expiry date. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package in.mellazo.mascara.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class Product implements Parcelable,Comparable<Product> {
    /**
     * Column names for the three columns named explicitly; the other annotated fields use
     * ORMLite's default, the Java field name.
     */
    public static final String FIELD_PRODUCT_ID = "id";
    public static final String FIELD_PRODUCT_NAME = "productName";
    public static final String FIELD_PRODUCT_CATEGORY = "productCategory";
    /**
     * generatedId lets the database assign the id on insert, so a Product built with the field
     * constructor keeps id 0 until it is created in the table.
     */
    @DatabaseField(columnName = FIELD_PRODUCT_ID, generatedId = true)
    private int productId;
    @DatabaseField(columnName = FIELD_PRODUCT_NAME)
    private String productName;
    @DatabaseField(columnName = FIELD_PRODUCT_CATEGORY)
    private String productCategory;
    @DatabaseField
    private int productBestBefore;
    @DatabaseField
    private boolean reminderEnabled;
    @DatabaseField
    private Date productMfDate;
    @DatabaseField
    private Date productExpiryDate;

    public Product() {
        // No-arg constructor for ORMLite.
    }

    public Product(String productName, String productCategory, Date productMfDate, Date productExpiryDate,
                   int bestBefore, boolean reminderEnabled) {
        this.productCategory = productCategory;
        this.productName = productName;
        this.productMfDate = productMfDate;
        this.productBestBefore = bestBefore;
        this.reminderEnabled = reminderEnabled;
        this.productExpiryDate = productExpiryDate;
    }

    /**
     * Reads int, string, string, int, byte, mirroring writeToParcel; reordering either side
     * without the other shifts every value that follows.
     */
    protected Product(Parcel in) {
        productId = in.readInt();
        productName = in.readString();
        productCategory = in.readString();
        productBestBefore = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel only writes 1 or 0.
        reminderEnabled = in.readByte() != 0;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductBestBefore() {
        return productBestBefore;
    }

    public Date getProductExpiryDate() {
        return productExpiryDate;
    }

    public Date getProductMfDate() {
        return productMfDate;
    }
    public String getProductCategory() {
        return productCategory;
    }
    public String getProductName() {
        return productName;
    }
    public void setProductBestBefore(int productBestBefore) {
        this.productBestBefore = productBestBefore;
    }
    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
    public void setProductMfDate(Date productMfDate) {
        this.productMfDate = productMfDate;
    }
    public void setProductExpiryDate(Date date) {
        this.productExpiryDate = date;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    /**
     * Ascending by expiry date, so an item that expires sooner sorts first; a null expiry date on
     * this object or on the other throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Product o) {
        return this.productExpiryDate.compareTo(o.getProductExpiryDate());
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(productId);
        parcel.writeString(productName);
        parcel.writeString(productCategory);
        parcel.writeInt(productBestBefore);
        parcel.writeByte((byte) (reminderEnabled ? 1 : 0));
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }


    /**
     * Android finds this static field by name to rebuild Product objects from a Parcel; newArray
     * serves typed array creation.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
