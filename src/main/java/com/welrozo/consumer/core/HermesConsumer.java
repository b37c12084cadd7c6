/*
 * Starts the upload side of the tracking pipeline and sends stored records to the server.
 * consume() runs once: it sets up the Repository, wires two listeners into a new Monitor, starts
 * the module observers, then arms a scheduled upload and a max-count upload. Every upload path
 * does the same thing on the ExecutorService: it reads the pending batch from the Repository and,
 * if the batch is not empty, passes it to NetConsumer with HermesConfig.url. The triggers are app
 * exit, each page access, the Repository reaching its max count, the scheduled task, and an
 * explicit flush(). The static mIsWorking flag is shared state that stops a second consume() from
 * repeating the setup.
 */
package com.welrozo.consumer.core;

import android.content.Context;

import com.welrozo.consumer.Hermes;
import com.welrozo.consumer.core.net.NetConsumer;
import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.core.data.LocalDbBean;
import com.welrozo.generator.core.data.Repository;
import com.welrozo.generator.core.modules.access.AccessBean;
import com.welrozo.generator.core.subject.ExecutorService;
import com.welrozo.generator.core.subject.MaxCountListener;
import com.welrozo.generator.utils.HermesCommonMMKV;
import com.welrozo.generator.utils.LogUtil;

import java.util.List;

/**
 * HermesConsumer是核心的处理类
 *
 */
public class HermesConsumer {

    /*whether working now for network*/
    public static boolean mIsWorking = false;
    private Context context;
    private static HermesConsumer mInstance;

    private HermesConsumer(Context context) {
        this.context = context;

    }

    /**
     * Double-checked singleton: the Context given on the first call is the one kept, and Context
     * arguments on later calls are ignored.
     */
    public static HermesConsumer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HermesConsumer.class) {
                if (mInstance == null) {
                    mInstance = new HermesConsumer(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 主入口，初始化参数数据等
     */
    public void consume() {
        try {
            // Guards against registering observers and timers twice; nothing in this class sets
            // the flag back to false, so after the first call every later call returns here unless
            // other code clears the public flag.
            if (mIsWorking) {
                LogUtil.d("Consumer is still working now.");
                return;
            }

            mIsWorking = true;
            // The flag is already true when this throws, so a call with a null context is logged
            // by the catch below and also blocks later calls.
            if (context == null) throw new IllegalStateException("context can not be null");

            // This is the only Repository lookup here that passes the context; every later lookup
            // in this class uses the no-argument form, so this call has to come first.
            Repository.getInstance(context);
            Monitor monitor = new Monitor();
            // The listeners are set before startMonitors so that module events from the start can
            // reach them.
            monitor.registerAppLifeListener(appLifeListener);
            monitor.registerAccessListener(accessListener);
            monitor.startMonitors(context);

            initForegroundConsumer();
            initMaxCountConsumer();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /*******************************筛选条件监听**************************************/
    Monitor.AppLifeListener appLifeListener = new Monitor.AppLifeListener() {
        @Override
        public void endApp() {
            //发送退出页面打点
            sendAccessHermes();
            // The exit access record is tracked on the calling thread before the upload task is
            // queued.
            ExecutorService.getInstance().startTaskAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        // NetConsumer deletes the batch rows only after a 2xx response (or when
                        // the batch fails encoding), so rows from a failed send stay for the next
                        // trigger.
                        List<LocalDbBean> data = Repository.getInstance().getHermesCoreBean();
                        if (data != null && data.size() > 0) {
                            //send http request to server
                            NetConsumer.getInstance(context).sendHttpRequest(HermesConfig.url, data);

                        } else {
                            LogUtil.d("background:not data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Runs after each AccessBean is stored, so every page access starts an upload attempt with the
     * whole pending batch.
     */
    Monitor.AccessListener accessListener = new Monitor.AccessListener() {
        @Override
        public void access() {
            ExecutorService.getInstance().startTaskAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<LocalDbBean> data = Repository.getInstance().getHermesCoreBean();
                        if (data != null && data.size() > 0) {
                            //send http request to server
                            NetConsumer.getInstance(context).sendHttpRequest(HermesConfig.url, data);
                        } else {
                            LogUtil.d("background:not data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * 初始化满足最大条数的情况下的处理
     */
    private void initMaxCountConsumer() {
        // Callback registered with the Repository; it fires onMaxCount, and the upload then runs
        // off the caller's thread on the executor.
        Repository.getInstance().registenerMaxCount(new MaxCountListener() {
            @Override
            public void onMaxCount() {
                ExecutorService.getInstance().startTaskAsync(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<LocalDbBean> data = Repository.getInstance().getHermesCoreBean();
                            if (data != null && data.size() > 0) {
                                //send http request to server
                                NetConsumer.getInstance(context).sendHttpRequest(HermesConfig.url, data);
                            } else {
                                LogUtil.d("maxcount:not data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * 初始化前台持续发送打点
     */
    public void initForegroundConsumer() {
        //通过线程池，启动一个定时执行的任务
        ExecutorService.getInstance().startScheduledTaskAsync(HermesConfig.time_wifi, new Runnable() {
            @Override
            public void run() {
                try {
                    // Body of the task scheduled with HermesConfig.time_wifi; it uploads the same
                    // way as the event-driven paths.
                    List<LocalDbBean> data = Repository.getInstance().getHermesCoreBean();
                    if (data != null && data.size() > 0) {
                        //send http request to server
                        NetConsumer.getInstance(context).sendHttpRequest(HermesConfig.url, data);
                    } else {
                        LogUtil.d("foreground:not data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 触发立即发送
     */
    public void flush() {
        // Queues one upload right away, whatever the batch size, and returns without waiting for
        // it.
        ExecutorService.getInstance().startTaskAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LocalDbBean> data = Repository.getInstance().getHermesCoreBean();
                    if (data != null && data.size() > 0) {
                        //send http request to server
                        NetConsumer.getInstance(context).sendHttpRequest(HermesConfig.url, data);
                    } else {
                        LogUtil.d("background:not data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void sendAccessHermes() {
        // Both timestamps default to 0 when the MMKV key is absent, and the check below then skips
        // tracking.
        long appstart_time = HermesCommonMMKV.getMMKV().decodeLong("mmkv_appstart_time",0);
        long append_time = HermesCommonMMKV.getMMKV().decodeLong("mmkv_append_time",0);
        // Builds a record only for a valid span. For example, start 1000 and end 5000 give visit
        // 1000 and leave 5000, while end 500 (before the start) or a missing key tracks nothing.
        if (appstart_time > 0 && append_time > 0 && append_time > appstart_time) {
            AccessBean accessBean = new AccessBean.AccessBuilder()
                    .createPageId("PAPB0000")
                    .createVisitTime(appstart_time)
                    .createLeaveTime(append_time)
                    .build();

            // If Hermes has no instance yet, the access record is dropped without error.
            if (Hermes.getInstance() != null) {
                Hermes.getInstance().track(accessBean);
            }
        }
    }
}
