/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped, and turns the transitions into app start and app end events. When the count rises to 1,
 * it first emits an end event the persisted tag marks as never recorded, then a Cold or Hot start.
 * When the count falls to 0, a timer task rechecks it and, if still 0, sets the tag and emits an
 * end event.
 */
package com.welrozo.generator.core.subject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.welrozo.generator.HermesGenerator;
import com.welrozo.generator.core.enums.StartType;
import com.welrozo.generator.core.modules.append.AppEnd;
import com.welrozo.generator.core.modules.appstart.AppStart;
import com.welrozo.generator.utils.BaseCountTimer;
import com.welrozo.generator.utils.HermesCommonMMKV;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * application life listener
 * used to check the switch of app background and foreground
 */
public class ActivityLifeObserver {

    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means the app is in the
     * background.
     */
    public AtomicInteger count = new AtomicInteger();
    public long startTime;
    private static ActivityLifeObserver mInstance;

    /**
     * Only the context from the first call registers callbacks; later calls return the existing
     * instance and ignore their argument.
     */
    public static ActivityLifeObserver getInstance(final Context context) {
        if (mInstance == null) {
            synchronized (ActivityLifeObserver.class) {
                if (mInstance == null) {
                    mInstance = new ActivityLifeObserver(context);
                }
            }
        }
        return mInstance;
    }

    private ActivityLifeObserver(final Context context) {
        initLifecycle(context);
    }

    private void initLifecycle(final Context context) {
        startTime = System.currentTimeMillis();
        // With any other context type no callbacks are registered, so count stays 0 and no start
        // or end events are produced.
        if (context instanceof Application) {
             ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                    // Only the 0 to 1 transition matters: opening a second activity while one is
                    // visible raises the count to 2 and emits nothing.
                    int countInt = count.incrementAndGet();
                    // The tag is read with default true, so when it was never written no earlier
                    // end event is emitted, and any pending end is emitted before the start event.
                    if (countInt == 1) {
                        // app came to foreground; cold start if within 3s of init, otherwise hot start
                        boolean lastAppendTag = HermesCommonMMKV.getMMKV().decodeBool("mmkv_append_tag", true);
                        // startTime is set once at construction, so only a first foreground within
                        // 3000 ms of it is Cold; with init at t=0, a start at t=1200 gives Cold,
                        // and a return from background at t=60000 gives Hot.
                        if (System.currentTimeMillis() - startTime < 3000) {
                            // 补充尚未补充的end数据
                            if (!lastAppendTag) {
                                AppEnd appEnd = HermesGenerator.getInstance(context).getModule(AppEnd.class);
                                if (appEnd != null && appEnd.appEndEngine != null) {
                                    appEnd.appEndEngine.generator(true);
                                }
                            }
                            // 此处产生start数据
                            AppStart appStart = HermesGenerator.getInstance(context).getModule(AppStart.class);
                            if (appStart != null && appStart.appStartEngine != null) {
                                appStart.appStartEngine.generator(StartType.Cold);
                            }
                        } else {
                            // 补充尚未补充的end数据
                            if (!lastAppendTag) {
                                AppEnd appEnd = HermesGenerator.getInstance(context).getModule(AppEnd.class);
                                if (appEnd != null && appEnd.appEndEngine != null) {
                                    appEnd.appEndEngine.generator(true);
                                }
                            }
                            AppStart appStart = HermesGenerator.getInstance(context).getModule(AppStart.class);
                            if (appStart != null && appStart.appStartEngine != null) {
                                appStart.appStartEngine.generator(StartType.Hot);
                            }
                        }
                    }
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                    int countInt = count.decrementAndGet();
                    if (countInt == 0) {
                        // The end is not emitted directly: the timer task rechecks the count, so
                        // an activity started before the task runs cancels the end event, and the
                        // timer is closed in both branches.
                        final BaseCountTimer baseCountTimer = new BaseCountTimer();
                        baseCountTimer.run(0, new BaseCountTimer.Runnable() {
                            @Override
                            public void run() {
                                if (count != null && count.intValue() == 0) {
                                    HermesCommonMMKV.getMMKV().encode("mmkv_append_tag", true);
                                    AppEnd appEnd = HermesGenerator.getInstance(context).getModule(AppEnd.class);
                                    if (appEnd != null && appEnd.appEndEngine != null) {
                                        appEnd.appEndEngine.generator(false);
                                    }
                                    baseCountTimer.close();
                                } else {
                                    baseCountTimer.close();
                                }
                            }
                        });
                    }
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }
}
