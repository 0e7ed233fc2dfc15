/*
 * Shared string keys: preference names, the local broadcast actions the reminder list listens to,
 * and Bundle keys for passing a product and for the month/year picker's arguments.
 */
package in.mellazo.mascara.util;

public class Constants {
    public interface Preference {
        public static final String APP_PREF = "app_pref";
        public static final String HOUR = "hour";
        public static final String MINUTE = "minute";
        public static final String MERIDIAN = "meridian";

    }

    /**
     * The broadcast action strings; the reminder list fragment registers for PRODUCT_ADDED and
     * PRODUCT_UPDATED.
     */
    public interface Action {
        public static final String PRODUCT_ADDED = "product_added";
        public static final String PRODUCT_UPDATED = "product_updated";
        public static final String BEST_BEFORE_SELECTED = "best_before_selected";
    }

    /**
     * DateInputHelper puts DIALOG_TITLE, MONTH and YEAR into the picker's arguments, with MONTH
     * stored 1-based.
     */
    public interface BundleKeys {
        public static final String PRODUCT = "product";
        public static final String PRODUCT_ID = "product_id";
        public static final String DIALOG_TITLE = "dialog_title";
        public static final String MONTH_OR_YEAR = "month_or_year";
        public static final String MONTH_OR_YEAR_KEY = "month_or_year_key";
        public static final String MONTH = "month";
        public static final String YEAR = "year";
    }

}
