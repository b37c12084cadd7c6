/*
 * Reads hermes.xml from the app's assets with an XML pull parser and writes the values it finds
 * into static fields of HermesConfig, then calls HermesConfig.reset(). The debug and release tags
 * set the two max counts. A foreground tag's wifi attribute sets the upload interval for whichever
 * of debug or release appeared most recently before it. Each attribute read passes the field's
 * current value to StringUtil as the fallback argument. A parse error, an IO error or a missing
 * file surfaces as HermesParseConfigurationException, and in that case reset() is not reached.
 */
package com.welrozo.generator.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.exception.HermesParseConfigurationException;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 此类用于解析assets下的配置xml文件，格式如下：
 * <p>
 * <?xml version='1.0' encoding='utf-8'?>
 * <hermes>
 *     <debug maxCount="21"/>
 *     <release maxCount="22"/>
 *     <foreground wifi="2323"/>
 *     <background wifi="5353" other="2323"/>
 * </hermes>
 * 解析结果写入HermesConfig。
 * <p>
 */
public class HermesParser {

    /**
     * Created on the first call and reused afterwards. It keeps no parse state between calls, so
     * each call reparses the file from the start.
     */
    private static HermesParser hermesParser;
    private static final String NODE_DEBUG = "debug";
    private static final String NODE_RELEASE = "release";
    private static final String NODE_FOREGROUND = "foreground";
    private static final String NODE_BACKGROUND = "background";

    private static final String NODE_MAXCOUNT = "maxCount";
    private static final String NODE_WIFI = "wifi";
    private static final String NODE_OTHER = "other";


    /**
     * Entry point. Every call reopens and rereads the asset, so the HermesConfig fields are
     * overwritten again each time.
     */
    public static void parseHermesConfiguration(Context context) {
        if (hermesParser == null) {
            hermesParser = new HermesParser();
        }
        hermesParser.usePullParse(context);
    }

    /**
     * 此方法采用pull方式解析xml文件
     */
    private void usePullParse(Context context) {
        //获取xml文件的输入流
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            // The stream comes from the asset lookup below. It is read as UTF-8 whatever the XML
            // prolog declares.
            xmlPullParser.setInput(getConfigInputStream(context), "UTF-8");
            // foreground节点之前未出现debug/release节点时按release处理
            boolean isDebug = false;
            //事件类型，从文档开始位置解析
            int eventType = xmlPullParser.getEventType();
            // Walks every parser event until the end of the document. Only START_TAG events do any
            // work; text, end tags and the document start are skipped by the default branch.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        // Any tag name not listed here, including the root hermes tag, passes
                        // through with no effect.
                        switch (nodeName) {
                            case NODE_DEBUG:
                                isDebug = true;
                                // For example, <debug maxCount="21"/> sets defaultMaxCount_debug
                                // to 21. If maxCount is absent, the current value is handed to
                                // StringUtil.toInt as the fallback. The empty namespace matches
                                // attributes that carry no prefix.
                                HermesConfig.defaultMaxCount_debug = StringUtil.toInt(xmlPullParser.getAttributeValue("", NODE_MAXCOUNT), HermesConfig.defaultMaxCount_debug);
                                break;
                            case NODE_RELEASE:
                                isDebug = false;
                                HermesConfig.defaultMaxCount_release = StringUtil.toInt(xmlPullParser.getAttributeValue("", NODE_MAXCOUNT), HermesConfig.defaultMaxCount_release);
                                break;
                            case NODE_FOREGROUND:
                                // The result depends on tag order, because isDebug holds whichever
                                // of debug or release came last. With the order debug, release,
                                // foreground, the release interval is set; a foreground tag with
                                // neither before it also counts as release.
                                if (isDebug) {
                                    HermesConfig.defaultUploadIntervalMillis_debug = StringUtil.toLong(xmlPullParser.getAttributeValue("", NODE_WIFI), HermesConfig.defaultUploadIntervalMillis_debug);
                                } else {
                                    HermesConfig.defaultUploadIntervalMillis_release = StringUtil.toLong(xmlPullParser.getAttributeValue("", NODE_WIFI), HermesConfig.defaultUploadIntervalMillis_release);
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e1) {
            // Malformed XML lands here, and so does a document the parser cannot tokenize. Only a
            // fixed message is rethrown.
            throw new HermesParseConfigurationException("can not parse the mars.xml.xml, check if it's in correct format");
        } catch (IOException e) {
            throw new HermesParseConfigurationException("IO exception happened");
        }
        // Runs only after the whole document parsed without an exception, so reset() sees every
        // value written above.
        HermesConfig.reset();
    }

    /**
     * 获取配置文件的输入流
     */
    private InputStream getConfigInputStream(Context context) throws IOException {
        // Lists only the root of assets and compares names case-insensitively, so HERMES.XML also
        // matches. The first match is opened in buffered access mode, and the caller takes over
        // the open stream. A null or empty listing, or no match, falls through to the throw.
        AssetManager assetManager = context.getAssets();
        String[] fileName = assetManager.list("");
        if (fileName != null && fileName.length > 0) {
            for (String name : fileName) {
                if ("hermes.xml".equalsIgnoreCase(name)) {
                    return assetManager.open(name, AssetManager.ACCESS_BUFFER);
                }
            }
        }
        throw new HermesParseConfigurationException("hermes.xml.xml file is missing. Please ensure it under assets folder.");
    }
}
