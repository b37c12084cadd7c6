/*
 * Attaches an observer to each generator module and sends what the modules emit to the Repository
 * or to the upload listeners. startMonitors walks the module map and picks an observer by the
 * module's type: app and device modules get typed observers that store their beans, and every
 * other listed module gets a CustomObserver. CustomObserver reads the two listener fields when
 * each event arrives, so the listeners only need to be registered before the first event. An
 * AppEndBean fires the app-exit listener instead of being stored, and an AccessBean is stored and
 * then fires the access listener.
 */
package com.welrozo.consumer.core;

import android.content.Context;

import com.welrozo.generator.HermesGenerator;
import com.welrozo.generator.core.data.CustomBean;
import com.welrozo.generator.core.data.Repository;
import com.welrozo.generator.core.modules.access.Access;
import com.welrozo.generator.core.modules.access.AccessBean;
import com.welrozo.generator.core.modules.app.App;
import com.welrozo.generator.core.modules.app.AppBean;
import com.welrozo.generator.core.modules.append.AppEnd;
import com.welrozo.generator.core.modules.append.AppEndBean;
import com.welrozo.generator.core.modules.appstart.AppStart;
import com.welrozo.generator.core.modules.click.Click;
import com.welrozo.generator.core.modules.device.Device;
import com.welrozo.generator.core.modules.device.DeviceBean;
import com.welrozo.generator.core.modules.expose.Exposure;
import com.welrozo.generator.core.modules.loadmore.LoadMore;
import com.welrozo.generator.core.modules.refresh.Refresh;
import com.welrozo.generator.core.modules.scroll.Scroll;
import com.welrozo.generator.core.modules.video.Video;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.core.subject.Observer;
import com.welrozo.generator.utils.LogUtil;

/**
 * 注册观察者模式
 */
public class Monitor {

    /**
     * Each field holds at most one listener; it is read by CustomObserver instances at update
     * time, and a null field makes that notification a no-op.
     */
    private AppLifeListener appLifeListener;
    private AccessListener accessListener;


    public void startMonitors(Context context) {
        // Only modules that implement Observable are considered, and any other value in the map is
        // skipped.
        for (Object module : HermesGenerator.getInstance(context).getModules().values()) {
            if (module instanceof Observable) {
                Observable observable = (Observable) module;
                startMonitor(observable);
            }
        }
    }

    /**
     * Each module matches at most one branch, and an Observable of a type not listed here gets no
     * observer at all.
     */
    private void startMonitor(Observable observable) {
        if (observable instanceof Device) {
            startDeviceMonitor((Device) observable);
        } else if (observable instanceof App) {
            startAppMonitor((App) observable);
        } else if (observable instanceof Exposure) {
            startExposureMonitor((Exposure) observable);
        } else if (observable instanceof Access) {
            startAccessMonitor((Access) observable);
        } else if (observable instanceof Click) {
            startClickMonitor((Click) observable);
        } else if (observable instanceof Scroll) {
            startScrollMonitor((Scroll) observable);
        } else if (observable instanceof Refresh) {
            startRefreshMonitor((Refresh) observable);
        } else if (observable instanceof LoadMore) {
            startLoadMoreMonitor((LoadMore) observable);
        } else if (observable instanceof AppStart) {
            startAppStartMonitor((AppStart) observable);
        } else if (observable instanceof AppEnd) {
            startAppEndMonitor((AppEnd) observable);
        } else if (observable instanceof Video) {
            startVideoMonitor((Video) observable);
        }

    }

    private void startAppMonitor(App app) {
        // Each call adds a new observer instance, so calling startMonitors twice on the same
        // modules would register duplicates.
        app.addObserver(new AppObserver());
    }

    private void startDeviceMonitor(Device device) {
        device.addObserver(new DeviceObserver());
    }

    private void startExposureMonitor(Exposure exposure) {
        // Exposure and the remaining modules share CustomObserver, which takes the generic
        // CustomBean and branches on its baseBean.
        exposure.addObserver(new CustomObserver());
    }

    private void startAccessMonitor(Access access) {
        access.addObserver(new CustomObserver());
    }

    private void startClickMonitor(Click click) {
        click.addObserver(new CustomObserver());
    }

    private void startScrollMonitor(Scroll scroll) {
        scroll.addObserver(new CustomObserver());
    }

    private void startRefreshMonitor(Refresh refresh) {
        refresh.addObserver(new CustomObserver());
    }

    private void startLoadMoreMonitor(LoadMore loadMore) {
        loadMore.addObserver(new CustomObserver());
    }

    private void startAppStartMonitor(AppStart appStart) {
        appStart.addObserver(new CustomObserver());
    }

    private void startAppEndMonitor(AppEnd appEnd) {
        appEnd.addObserver(new CustomObserver());
    }

    private void startVideoMonitor(Video video) {
        video.addObserver(new CustomObserver());
    }

    public interface AppLifeListener {
        void endApp();
    }

    /**
     * Replaces any earlier listener rather than adding to it.
     */
    public void registerAppLifeListener(AppLifeListener listener) {
        appLifeListener = listener;
    }

    public interface AccessListener {
        void access();
    }

    public void registerAccessListener(AccessListener listener) {
        accessListener = listener;
    }

    /****************************各个模块的自定义监听*************************************/
    /**
     * app数据监听
     */
    public class AppObserver extends Observer<AppBean> {
        @Override
        public void update(AppBean data) {
            LogUtil.d("generator app data : " + data.toString());
            // Logs, then gives the app bean to the Repository, which keeps it apart from the core
            // event records.
            Repository.getInstance().setAppBean(data);
        }
    }
    /**
     * device数据监听
     */
    public class DeviceObserver extends Observer<DeviceBean> {
        @Override
        public void update(DeviceBean data) {
            LogUtil.d("generator device data : " + data.toString());
            // Same as AppObserver, but for the device bean.
            Repository.getInstance().setDeviceBean(data);
        }
    }

    public class CustomObserver extends Observer<CustomBean> {
        @Override
        public void update(CustomBean data) {
            LogUtil.d("generator custom data : " + data.toString());
            // App-end events are not stored in the record table; they only trigger the exit
            // handling in HermesConsumer, which tracks an access record and uploads.
            if (data.baseBean instanceof AppEndBean) {
                //退出app
                if (appLifeListener != null) appLifeListener.endApp();
            } else {
                Repository.getInstance().setHermesCoreData(data);
            }

            // Checked after the store above, so the access upload triggered here can already see
            // this record in the batch.
            if (data.baseBean instanceof AccessBean) {
                //页面访问
                if (accessListener != null) accessListener.access();
            }

        }
    }
}
