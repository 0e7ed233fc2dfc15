/*
 * Runs DatabaseConfigUtil in a child JVM inside an empty temporary directory. It then checks that
 * the ormlite_config.txt written under res/raw describes the Product table, its generated id
 * column and the expiry date field. The child reuses the test classpath, so the tool sees the same
 * compiled model classes as the test.
 */
package in.mellazo.mascara;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DatabaseConfigUtilTest {

    @Test
    public void writesTheProductTableConfig() throws Exception {
        File dir = Files.createTempDirectory("config").toFile();
        File raw = new File(dir, "res/raw");
        // mkdirs returns true only when it creates the directories, which confirms a fresh tree
        // for the tool to write into.
        assertTrue(raw.mkdirs());
        // ORMLite finds res/raw from the working directory, so the tool runs as its own process.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "in.mellazo.mascara.database.DatabaseConfigUtil")
                .directory(dir).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // An exit code of 0 means the tool finished normally. Its standard output is discarded
        // rather than collected.
        assertEquals(0, process.waitFor());

        // The file is read as UTF-8, and the checks below look for plain property lines in its
        // text.
        String config = new String(Files.readAllBytes(new File(raw, "ormlite_config.txt").toPath()), "UTF-8");
        assertTrue(config.contains("dataClass=in.mellazo.mascara.database.model.Product"));
        assertTrue(config.contains("tableName=product"));
        // The newline between the two properties checks that generatedId comes directly after the
        // id column's name.
        assertTrue(config.contains("columnName=id\ngeneratedId=true"));
        assertTrue(config.contains("fieldName=productExpiryDate"));
    }
}
