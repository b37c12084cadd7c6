/*
 * Checks how HermesParser reads hermes.xml into HermesConfig's static fields. The first test sets
 * the four defaults to 99 and lets Collector.start run init, so any value other than 99 afterwards
 * came from the app's own asset. The second test gives the parser a context whose assets hold one
 * generated file. It shows that foreground values before any debug or release tag apply to
 * release, that a non-numeric maxCount leaves the old value, that the upper-case name Hermes.XML
 * is still found, and that a truncated file or one under another name throws.
 */
package com.welrozo.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.welrozo.consumer.Collector;
import com.welrozo.generator.exception.HermesParseConfigurationException;
import com.welrozo.generator.utils.HermesParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** assets/hermes.xml is read into HermesConfig at start; the parse rules and errors. */
@RunWith(RobolectricTestRunner.class)
public class HermesParserTest {

    @Test
    public void hermesXmlIsParsedAtInit() throws Exception {
        HermesConfig.defaultMaxCount_debug = 99;
        HermesConfig.defaultMaxCount_release = 99;
        HermesConfig.defaultUploadIntervalMillis_debug = 99;
        HermesConfig.defaultUploadIntervalMillis_release = 99;
        Collector.start(false, "u-5");
        assertEquals("1 10 3000 30000 10 30000", HermesConfig.defaultMaxCount_debug + " "
                + HermesConfig.defaultMaxCount_release + " " + HermesConfig.defaultUploadIntervalMillis_debug + " "
                + HermesConfig.defaultUploadIntervalMillis_release + " " + HermesConfig.maxCount + " "
                + HermesConfig.time_wifi);
    }

    @Test
    public void tagOrderDecidesIntervalsAndBadFilesThrow() throws Exception {
        HermesConfig.defaultMaxCount_debug = 4;
        // foreground before any debug/release tag is release's; a non-numeric value keeps the old one.
        HermesParser.parseHermesConfiguration(assets("Hermes.XML", "<hermes><foreground wifi=\"111\"/>"
                + "<debug maxCount=\"x\"/><foreground wifi=\"222\"/><release maxCount=\"7\"/></hermes>"));
        // Debug keeps 4 because "x" is rejected. Release gets 7, and its wifi interval gets 111
        // from the first foreground tag. The later 222 goes to debug. maxCount and time_wifi
        // follow the release values.
        assertEquals("4 7 222 111 7 111", HermesConfig.defaultMaxCount_debug + " "
                + HermesConfig.defaultMaxCount_release + " " + HermesConfig.defaultUploadIntervalMillis_debug + " "
                + HermesConfig.defaultUploadIntervalMillis_release + " " + HermesConfig.maxCount + " "
                + HermesConfig.time_wifi);
        String[][] bad = {{"hermes.xml", "<hermes><release"}, {"other.xml", "<hermes/>"}};
        for (String[] file : bad) {
            try {
                HermesParser.parseHermesConfiguration(assets(file[0], file[1]));
                fail(file[0]);
            } catch (HermesParseConfigurationException expected) {
                // A parse that throws must leave the fields as they were before it.
                assertEquals(4, HermesConfig.defaultMaxCount_debug);
            }
        }
    }

    /** A context whose assets hold one file. */
    private static Context assets(String name, String content) throws Exception {
        // The temporary file is a zip laid out like an APK, so ApkAssets can load it and its
        // single entry sits under assets/.
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
