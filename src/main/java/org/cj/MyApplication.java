package org.cj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.cj.net.HttpManager;
import org.cj.util.Digester;
import org.cj.util.SerializeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application base: the stored settings, an object cache (saveObject also keeps the object in
 * the settings, so it outlives the process), the open screens and the logger.
 */
public class MyApplication extends Application {
    static MyApplication instance;

    public Logger logger = new Logger();
    Map<String, Object> objects = new HashMap<String, Object>();
    List<MessageListener> activities = new ArrayList<MessageListener>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Sets the folders the framework writes to.
     */
    public void init(Context context) {
        Digester.init(context);
    }

    public void initCore() {
        init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void initServices() {
        HttpManager.getInstance().init();
    }

    SharedPreferences getPreferences() {
        return getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String getPreference(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putPreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * The cached object, or the saved one when the cache does not hold it.
     */
    public Object getObject(String key) {
        Object object = objects.get(key);
        if (object == null) {
            String saved = getPreference("obj_" + key, null);
            object = saved == null ? null : SerializeUtil.deserialize(saved);
        }
        return object;
    }

    public void putObject(String key, Object object) {
        objects.put(key, object);
    }

    public void saveObject(String key, Object object) {
        putObject(key, object);
        try {
            putPreference("obj_" + key, SerializeUtil.serialize(object));
        } catch (IOException e) {
            logger.log(e);
        }
    }

    public void addActivity(MessageListener activity) {
        activities.add(activity);
    }

    public void removeActivity(MessageListener activity) {
        activities.remove(activity);
    }

    /**
     * Closes every open screen.
     */
    public void exit() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * The open screens.
     */
    public List<Activity> getActivities() {
        List<Activity> list = new ArrayList<Activity>();
        for (MessageListener activity : activities) {
            list.add((Activity) activity);
        }
        return list;
    }

    public Logger getLogger() {
        return logger;
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static class Logger {
        static final String TAG = "cj";

        public void log(Object msg) {
            Log.i(TAG, text(msg));
        }

        public void debug(Object msg) {
            Log.d(TAG, text(msg));
        }

        public void info(Object msg) {
            Log.i(TAG, text(msg));
        }

        public void error(Object msg) {
            Log.e(TAG, text(msg));
        }

        String text(Object msg) {
            return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        }
    }
}
