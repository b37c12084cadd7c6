/*
 * Keeps one shared store that turns each CustomBean into a JSON event string and buffers it until
 * it is sent. The string is built by merging the bean's fields with the stored device and app
 * beans. Each record goes into a bounded in-memory queue, and a copy is written to MMKV. When the
 * queue is full, the record goes to the database instead. Reads take up to HermesConfig.maxCount
 * records from the queue first, then fill the rest from the database. getInstance(Context) must
 * run before getInstance(). A running count calls maxCountListener after enough writes, and
 * saveMMKVToDb moves every MMKV string into the database.
 */
package com.welrozo.generator.core.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.HermesGenerator;
import com.welrozo.generator.core.config.InitConfig;
import com.welrozo.generator.core.enums.StartType;
import com.welrozo.generator.core.modules.app.App;
import com.welrozo.generator.core.modules.app.AppBean;
import com.welrozo.generator.core.modules.device.Device;
import com.welrozo.generator.core.modules.device.DeviceBean;
import com.welrozo.generator.core.subject.ExecutorService;
import com.welrozo.generator.core.subject.MaxCountListener;
import com.welrozo.generator.utils.HermesDataMMKV;
import com.welrozo.generator.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 数据来源，通过单例实现，满足内存以及数据库的读取
 */
public class Repository {
    /**
     * The capacity is HermesConfig.maxCountMemory. offer returns false instead of blocking when
     * the queue is full, and that false result sends the record to dbAdapter in setHermesCoreData.
     */
    private BlockingQueue<LocalDbBean> hermesCores = new LinkedBlockingQueue<>(HermesConfig.maxCountMemory);
    /**
     * Counts records stored since the listener last fired, both queued and database ones. It is
     * reset to 0 only after onMaxCount runs.
     */
    public static int count;
    private static Repository mInstance;
    //固定公用参数
    private InitConfig initConfig;
    private final DbAdapter dbAdapter;
    private Gson gson;
    private Context context;
    //固定参数
    private DeviceBean deviceBean;
    private AppBean appBean;
    public MaxCountListener maxCountListener;
    public StartType startType;//应用启动方式

    /**
     * Throws IllegalStateException until getInstance(Context) has created the instance.
     */
    public static Repository getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("The static method getInstance(Context context) should be called before calling getInstance()");
        }
        return mInstance;
    }

    /**
     * Uses double-checked locking. Only the first caller's context is kept, and any later context
     * argument is ignored.
     */
    public static Repository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Repository.class) {
                if (mInstance == null) {
                    mInstance = new Repository(context);
                }
            }
        }
        return mInstance;
    }

    private Repository(Context context) {
        dbAdapter = DbAdapter.getInstance(context);
        gson = new Gson();
        this.context = context;
    }

    public void setDeviceBean(DeviceBean data) {
        this.deviceBean = data;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public AppBean getAppBean() {
        return appBean;
    }

    public void setAppBean(AppBean appBean) {
        this.appBean = appBean;
    }

    /**
     * On the first call it creates a default InitConfig, even when config is null. It copies only
     * a non-null abJsonObj and non-empty strings, so an empty incoming value never clears a stored
     * one. Any non-null config also makes the App module retry.
     */
    public void setInitConfig(InitConfig config) {
        if (initConfig == null) {
            //设置一个默认的东西
            initConfig = new InitConfig.Build().build();
        }
        if (config != null) {
            if (config.getAbJsonObj() != null) {
                initConfig.setAbJsonObj(config.getAbJsonObj());
            }
            if (!TextUtils.isEmpty(config.getBddid())) {
                initConfig.setBddid(config.getBddid());
            }
            if (!TextUtils.isEmpty(config.getCid())) {
                initConfig.setCid(config.getCid());
            }
            if (!TextUtils.isEmpty(config.getUid())) {
                initConfig.setUid(config.getUid());
            }
            if (!TextUtils.isEmpty(config.getdSsid())) {
                initConfig.setdSsid(config.getdSsid());
            }
            if (!TextUtils.isEmpty(config.getChannel())) {
                initConfig.setChannel(config.getChannel());
            }
            if (!TextUtils.isEmpty(config.getOaid())) {
                initConfig.setOaid(config.getOaid());
            }
            final App appModule = HermesGenerator.getInstance(context).getModule(App.class);
            appModule.retry(context);
        }
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    /**
     * 组装数据后放入内存队列并写入MMKV，队列已满时直接写入数据库
     */
    public synchronized void setHermesCoreData(CustomBean data) {
        // Returns null when verifyParams fails or any of the three JSON parts is missing, and the
        // record is then dropped.
        String json = assemblingStringData(data);
        if (TextUtils.isEmpty(json)) {
            LogUtil.e("start to save db,but data is null!");
            return;
        }
        LocalDbBean coreBean = new LocalDbBean();
        coreBean.json = json;
        // A full queue sends the record straight to the database, and it is not written to MMKV.
        if (!hermesCores.offer(coreBean)) {//offer失败
            if (!TextUtils.isEmpty(json)) {
                dbAdapter.addJSON(json);
            }
        } else {
            if (!TextUtils.isEmpty(coreBean.json)) {
                // The MMKV key is the queued bean's hashCode as a decimal string, so each queued
                // record gets its own entry.
                HermesDataMMKV.getMMKV().encode("" + coreBean.hashCode(), coreBean.json);
            }
        }
        count++;
        // Example with maxCount 50: the 50th store fires the listener only if the executor has
        // fewer than MAX_TASK_SIZE active tasks. Otherwise count stays at 50 or more, and each
        // later store tries again.
        if (count >= HermesConfig.maxCount) {
            if (maxCountListener != null
                    && ExecutorService.getInstance().getActiveTaskCount() < ExecutorService.MAX_TASK_SIZE) {
                maxCountListener.onMaxCount();
                count = 0;
            }
        }
    }

    /**
     * 先从内存队列中取数据，不足时再从数据库中补足
     */
    public synchronized List<LocalDbBean> getHermesCoreBean() {
        return getHermesList();
    }

    /**
     * Polls at most maxCount beans and stops early when the queue empties. A maxCount of zero or
     * less gives an empty list. Polled beans leave the queue for good.
     */
    public List<LocalDbBean> getListByCore(int maxCount) {
        List<LocalDbBean> list = new ArrayList<>();
        if (maxCount <= 0) {
            return list;
        }
        if (hermesCores.size() > 0) {
            for (int i = 0; i < maxCount; i++) {
                LocalDbBean coreBean = hermesCores.poll();
                if (coreBean == null) {
                    return list;
                }
                list.add(coreBean);
            }
        }
        return list;
    }

    public List<LocalDbBean> getHermesList() {
        List<LocalDbBean> fromMemory = getListByCore(HermesConfig.maxCount);
        //一次请求先从内存中取，内存中已足够时不用再读取数据库
        if (fromMemory.size() >= HermesConfig.maxCount) {
            return fromMemory;
        }
        /**
         * 如果内存中不足以取出，
         * 再从数据库中读取剩余的数量
         */
        int maxSize = HermesConfig.maxCount - fromMemory.size();
        if (maxSize > 0) {
            List<LocalDbBean> list = new ArrayList<>();
            list.addAll(fromMemory);
            List<LocalDbBean> fromDisk = dbAdapter.queryJsons(maxSize);
            if (fromDisk.size() > 0) {
                list.addAll(fromDisk);
            }
            return list;
        }
        return fromMemory;
    }

    private String assemblingStringData(CustomBean customData) {
        if (!verifyParams(customData)) {
            LogUtil.e("user upload data is invalid");
            return null;
        }
        String customStr = generatorCustomJson(customData);
        String deviceStr = generatorBaseJson(deviceBean);
        String appStr = generatorBaseJson(appBean);
        if (TextUtils.isEmpty(customStr)
                || TextUtils.isEmpty(deviceStr)
                || TextUtils.isEmpty(appStr)) {
            LogUtil.e("user upload data is invalid");
            return null;
        }
        // Each part is an object body without braces, so joining them gives one flat object, for
        // example {"a":1,"b":2,"c":3}.
        return "{" + customStr + "," + deviceStr + "," + appStr + "}";
    }

    private String generatorCustomJson(CustomBean data) {
        if (data == null || data.baseBean == null) {
            return "";
        }
        return generatorBaseJson(data.baseBean);
    }

    /**
     * 这里的数据转变成json字符串，会去掉字符串首尾两位的{},保留数据
     */
    private String generatorBaseJson(Object data) {
        if (data == null) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        String jsonStr = gson.toJson(data);
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() >= 2) {
            return jsonStr.substring(1, jsonStr.length() - 1);
        }
        return null;
    }

    private boolean verifyParams(CustomBean data) {
        // A missing device or app bean makes that module retry and rejects this record. These
        // checks run before the null-data check, so a retry still happens when data is null.
        if (deviceBean == null) {
            final Device deviceModule = HermesGenerator.getInstance(context).getModule(Device.class);
            deviceModule.retry(context);
            return false;
        }
        if (appBean == null) {
            final App appModule = HermesGenerator.getInstance(context).getModule(App.class);
            appModule.retry(context);
            return false;
        }
        if (data == null) {
            return false;
        }
        return true;
    }

    public void registenerMaxCount(MaxCountListener listener) {
        this.maxCountListener = listener;
    }

    public void saveMMKVToDb() {
        if (dbAdapter == null) {
            return;
        }
        String[] allKeys = HermesDataMMKV.getMMKV().allKeys();
        List<String> list = new ArrayList<>();
        if (allKeys != null && allKeys.length != 0) {
            for (int i = 0; i < allKeys.length; i++) {
                String key = allKeys[i];
                list.add(HermesDataMMKV.getMMKV().decodeString(key));
            }
            // Keys are removed only when the batch insert reports success. On failure every entry
            // stays in MMKV for the next call.
            boolean success = dbAdapter.addJSON(list);
            if (success) {
                for (String key : allKeys) {
                    HermesDataMMKV.getMMKV().remove(key);
                }
            }
        }
    }
}
