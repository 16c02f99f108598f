/*
 * Wraps a shared Volley request queue to fetch JSON, parsed by Gson into a given model class, or
 * plain strings, with an optional cache-first mode backed by database rows keyed by URL. In
 * cache-first mode a stored copy for the URL goes to the cache callback at once, then a background
 * request runs; its result reaches the net callback, and replaces the stored row, only when its
 * MD5 differs from the stored copy. On a cache miss, or with cache-first off, the network result
 * goes to one chosen callback, and a cache-first miss inserts a new row. One instance is built
 * lazily from the first Context given.
 */
package com.dalrorel.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrorel.commonlib.cache.model.JsonCache;
import com.dalrorel.commonlib.db.crud.DataSupport;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.dalrorel.commonlib.network.volley.toolbox.GsonRequest;
import com.dalrorel.commonlib.network.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class VolleyUtil {
    private static final String TAG = "VolleyUtil";
    /**
     * Built once by getInstance; its queue comes from the Context of the first call, and later
     * contexts are ignored.
     */
    private static VolleyUtil singleInstance = null;
    /**
     * 超时时间
     */
    private static final int TIME_OUT = 60000;
    /**
     * 最大重连次数
     */
    private static final int RETRY = 3;
    /**
     * 下次延迟重连由该因子而定
     */
    private static final float BACK_OFF_MULTIPLIER = 0f;
    
    /**
     * Shared by parseJson for cached text and by requestJson to turn responses back into the text
     * that is hashed and stored.
     */
    Gson gson = new Gson();

    /**
     * Every request is added here with the caller's tag, which is what cancelAll matches on.
     */
    private RequestQueue mQueue;

    private VolleyUtil(Context context) {
        mQueue = Volley.newRequestQueue(context);
    }

    /**
     * Returns the content of the first row whose url column equals url, or null when there is
     * none; callers treat null as a cache miss.
     */
    private String getCache(String url) {
        String data = null;
        List<JsonCache> jc = DataSupport.where("url = ?", url).find(JsonCache.class);
        if (jc != null && jc.size() > 0) {
            data = jc.get(0).getContent();
        }
        return data;
    }

    /**
     * Double-checked lock so that concurrent first calls build only one queue.
     */
    public static VolleyUtil getInstance(Context context) {
        if (singleInstance == null) {
            synchronized (VolleyUtil.class) {
                if (singleInstance == null) {
                    singleInstance = new VolleyUtil(context);
                }
            }
        }
        return singleInstance;
    }

    /**
     * 方法说明：联网请求JSON数据方法，并将其转换成指定Model 数据
     * 
     * 重要： 如果提供cachedJsonCallBack 后台更新数据，只会调用一次cachedJsonCallBack。
     * 有数据时，在onCreate 中调用该方法时。要设置cacheFirst == false， 否则会多出一次 cachedJsonCallBack <br>
     * 
     * 
     * @param method 请求方法，POST,GET
     * @param url 请求url
     * @param clazz 想要解析的类
     * @param tag 给请求贴个标签，用于cancelAll 的时候能取消
     * @param headers Map<String, String> 头部参数，可null
     * @param params Map<String, String> 网络参数，可null
     * @param cacheFirst 是否先读取缓存，同时后台偷偷更新，下次就是新数据
     * @param cachedJsonCallBack 是否有缓存数据后的回调，第二次读到的数据保证与第一次读到的数据不一样, 要检查null。
     * @param JsonCallBack 读取到新的json数据后回调，第一次cacheFirst，第一次没读到数据时回调，要检查null
     * @param errorListener 联网错误回调
     */
    private <T> void getJson(int method, String url, Class<T> clazz, Object tag, Map<String, String> headers,
            Map<String, String> params, boolean cacheFirst,
            Response.Listener<T> cachedJsonCallBack,
            Response.Listener<T> JsonCallBack, ErrorListener errorListener) {
        // 如果不需要先获取缓存的数据的话，直接调用requestJson
        String oldJsonData = null;
        // Can stay null even when cached text exists, because parseJson returns null on any parse
        // failure; the cache callback then receives null.
        T oldClazzJson = null;
        if (cacheFirst) {
            oldJsonData = getCache(url);
            if (oldJsonData != null) {
                oldClazzJson = parseJson(oldJsonData, clazz);
            }
        }
        // Example: cacheFirst true with a stored row means the cache callback fires now and a
        // background request follows; cacheFirst false leaves oldJsonData null and takes the else
        // branch.
        if (oldJsonData != null && cacheFirst) {
            if (cachedJsonCallBack != null) {
                cachedJsonCallBack.onResponse(oldClazzJson);// 读取到缓存就调用callBack，给UI初步更新的机会。
            }
            requestJson(method, url, clazz, tag, headers, params, cacheFirst, true, oldJsonData, JsonCallBack, errorListener);
        } else {
            // On a cache miss the cache-first callback receives the network result, or the net
            // callback when no cache-first callback is given.
            requestJson(method, url, clazz, tag, headers, params, cacheFirst, false, oldJsonData,
                    cachedJsonCallBack != null ? cachedJsonCallBack : JsonCallBack, errorListener);
        }
    }
    

    /**
     * 网络数据返回后回调，并按需保存或更新缓存
     */
    final <T> void cacheData(String url, boolean cacheFirst, boolean isBackgroundTask, String oldJsonData, Response.Listener<T> callBack, T clazzJson, String jsonData) {
        // 如果是后台获取的数据，则比对一下数据再看后续操作
        if (isBackgroundTask) {
            // Only reached with a stored copy, so oldJsonData is non-null; identical text gives
            // equal hashes and the callback is skipped, and a null jsonData also counts as
            // unchanged.
            if(jsonData != null && !(Tools.getMd5(oldJsonData).equals(Tools.getMd5(jsonData)))){
                callBack.onResponse(clazzJson);
            }else{
                Log.d(TAG, url+"数据没有更新。不回调");
            }
        } else {
            // A foreground request delivers its result without any comparison.
            callBack.onResponse(clazzJson);
        }
        
        // Nothing is read or written to the table when cacheFirst is false.
        if (cacheFirst) {
            if (oldJsonData != null) {// 已有缓存则更新
                if(jsonData != null && !(Tools.getMd5(oldJsonData).equals(Tools.getMd5(jsonData)))){
                    updateCache(url, jsonData);// 只有不一样时才存储不用每次都存储。
                }else{
                    Log.d(TAG, url+"数据没有更新。不保存");
                }
            } else {
                // A miss inserts a new row; later background results go through updateCache
                // instead.
                saveCache(url, jsonData);// 不存在要 insert， 才可以说明是第一次。
            }
        }
    }

    /**
     * <p>
     * 背景：解析Json数据
     * 
     * @param jsonStr
     * @param clazz
     * @return
     */
    private <T> T parseJson(String jsonStr, Class<T> clazz) {
        // Any exception is printed and swallowed, so callers get null for bad or mismatched JSON
        // rather than an exception.
        T clazzJson = null;
        try {
            clazzJson = gson.fromJson(jsonStr, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazzJson;
    }
    
    /**
     * 方法说明：联网请求JSON数据方法，并将其转换成指定Model 数据 <br>
     * 背景： 参数： @param method 请求方法，POST,GET 参数： @param url 请求url 参数： @param clazz
     * 想要解析的类 参数： @param jsonCallBack 读取到新的json数据后回调，要检查null 参数： @param errorListener
     * 联网错误回调
     */
    private <T> String requestJson(int method, final String url, Class<T> clazz, Object tag, Map<String, String> headers,
            Map<String, String> params,  final boolean cacheFirst, final boolean isBackgroundTask, final String oldJsonData, 
            final Response.Listener<T> callBack, ErrorListener errorListener) {
        GsonRequest<T> objRequest = new GsonRequest<T>(method, url, clazz, headers,
                params, new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        Log.d(TAG, " requestJson  ok !" + response);
                        // The stored text is this Gson re-serialization rather than the raw body,
                        // so later MD5 comparisons in cacheData compare two texts produced the
                        // same way.
                        String jsonStr = gson.toJson(response);
                        cacheData(url, cacheFirst, isBackgroundTask, oldJsonData, callBack, response, jsonStr);
                    }
                }, errorListener);
        // Each attempt waits up to 60000 ms, with up to three retries after the first attempt; a
        // multiplier of 0 keeps the timeout at 60000 ms on every retry.
        objRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, RETRY, BACK_OFF_MULTIPLIER));
        // Volley's own HTTP cache is turned off; cached copies live only in the database table.
        objRequest.setShouldCache(false);
        objRequest.setTag(tag);
        mQueue.add(objRequest);
        Log.w(TAG, "---requestJson url = " + url);
        return null;
    }
    
    private String requestString(int method, final String url, Object tag, Map<String, String> headers,
            Map<String, String> params,  final boolean cacheFirst, final boolean isBackgroundTask, 
            final String oldStringData, final Response.Listener<String> callBack, ErrorListener errorListener) {
        // Mirrors requestJson, but the raw response text is passed both as the delivered value and
        // as the text to hash and store.
        StringRequest stringRequest = new StringRequest(method, url, headers, params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        Log.d(TAG, " requestString  ok !" + result);
                        cacheData(url, cacheFirst, isBackgroundTask, oldStringData, callBack, result, result);
                    }
                }, errorListener);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, RETRY, BACK_OFF_MULTIPLIER));
        stringRequest.setShouldCache(false);
        stringRequest.setTag(tag);
        mQueue.add(stringRequest);
        Log.w(TAG, "---requestString url = " + url);
        return null;
    }
    
    /**
     * Inserts a new row holding the content, URL, current time and MD5 of the content; returns the
     * result of save.
     */
    private boolean saveCache(String url, String data) {
        JsonCache js = new JsonCache();
        js.setContent(data);
        js.setUrl(url);
        js.setDateTime(new Date());
        js.setMd5(Tools.getMd5(data));
        return js.save();
    }

    /**
     * Overwrites content, time and MD5 on every row whose url matches, so duplicate rows for one
     * URL all receive the new data.
     */
    private void updateCache(String url, String data) {
        JsonCache js = new JsonCache();
        js.setContent(data);
        js.setUrl(url);
        js.setDateTime(new Date());
        js.setMd5(Tools.getMd5(data));
        js.updateAll("url = ?", url);
    }

    /**
     * Volley cancels queued and in-flight requests carrying this tag and does not deliver their
     * responses to the listeners.
     */
    public void cancelAll(Object tag) {
        mQueue.cancelAll(tag);
    }

    /**
     * <p>
     * 背景：URL 的GET方式参数放到了url 里面，所以不需要有params
     */
    public <T> void getJsonByGet(String url, Class<T> modelClass, Object tag, Map<String, String> params, boolean cacheFirst,
            Response.Listener<T> cacheFirstCallBack, Response.Listener<T> netCallBack, ErrorListener errorListener) {
        // The map given as params fills the headers position of getJson, and the body parameters
        // are null.
        getJson(Request.Method.GET, url, modelClass, tag, params, null, cacheFirst, cacheFirstCallBack, netCallBack,
                errorListener);
    }
    
    /**
     * <p>
     * 背景：URL 的POST方式参数放到了Body 里面，所以需要有params
     */
    public <T> void getJsonByPost(String url, Class<T> modelClass, Object tag, Map<String, String> params,
            Map<String, String> httpParams, boolean cacheFirst,
            Response.Listener<T> cacheFirstCallBack, Response.Listener<T> netCallBack, ErrorListener errorListener) {
        // params fills the headers position and httpParams the body parameters of getJson.
        getJson(Request.Method.POST, url, modelClass, tag, params, httpParams, cacheFirst, cacheFirstCallBack, netCallBack,
                errorListener);
    }
    
    /**
     * 请求String
     */
    public void  getStringByGet( String url, Object tag, boolean cacheFirst,
            Map<String, String> params, Response.Listener<String> cacheFirstCallBack,
            Response.Listener<String> netCallBack, ErrorListener errorListener) {
        // As with getJsonByGet, params fills the headers position of requestString and the body
        // parameters are null.
        getString(Request.Method.GET, url, tag, cacheFirst, params, null, cacheFirstCallBack, netCallBack,
                errorListener);
    }
    
    /**
     * 请求String
     */
    public void getStringByPost(String url, Object tag, boolean cacheFirst, Map<String,
        String> params,Map<String, String> httpParams, 
            Response.Listener<String> cacheFirstCallBack, Response.Listener<String> netCallBack, ErrorListener errorListener) {
        // params fills the headers position and httpParams the body parameters of requestString.
        getString(Request.Method.POST, url, tag,  cacheFirst, params, httpParams, cacheFirstCallBack, netCallBack,
                errorListener);
    }
    
    /**
     * Same flow as getJson, but cached text goes straight to the cache callback with no parsing,
     * so it never receives null on a hit.
     */
    private void getString(int method, String url, Object tag, boolean cacheFirst,
            Map<String, String> params, Map<String, String> httpParams, 
            Response.Listener<String> cacheFirstCallBack, Response.Listener<String> netCallBack, ErrorListener errorListener) {
        String oldStringData = null;
        if (cacheFirst) {
            oldStringData = getCache(url);
        }
        if (oldStringData != null && cacheFirst) {
            if (cacheFirstCallBack != null) {
                cacheFirstCallBack.onResponse(oldStringData);// 读取到缓存就调用callBack，给UI初步更新的机会。
            }
            requestString(method, url, tag, params, httpParams, cacheFirst, true, oldStringData, netCallBack, errorListener);
        } else {
            // As in getJson, a cache miss sends the network result to the cache-first callback,
            // or the net callback when no cache-first callback is given.
            requestString(method, url, tag, params, httpParams, cacheFirst, false, oldStringData, 
                    cacheFirstCallBack != null ? cacheFirstCallBack : netCallBack, errorListener);
        }
    }

    /**
     * Activity 是否为null 或正在结束 <br>
     * 
     * @param activity
     * @return true 表示 activity 为null 或正在结束，否则 false
     */
	public boolean isActivityDestroyed(Activity activity) {
		// A null reference counts as destroyed, so callers can use this one check before touching
		// the activity in a callback.
		return activity == null || activity.isFinishing();
	}

}
