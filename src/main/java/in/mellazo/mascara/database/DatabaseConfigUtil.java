/*
 * Run as a standalone main to write an ORMLite table configuration file, ormlite_config.txt, for
 * each class in the array, here only Product.
 */
package in.mellazo.mascara.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import in.mellazo.mascara.database.model.Product;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    private static final Class<?>[] classes = {
            Product.class
    };

    public static void main(String[] args) throws Exception {
        writeConfigFile("ormlite_config.txt",classes);
    }
}
