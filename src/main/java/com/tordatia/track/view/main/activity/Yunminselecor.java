/*
 * Picks a working server base address. It asks the getBeiyongHost endpoint for a host list, builds
 * a candidate list of those hosts followed by six fixed addresses, then probes the candidates one
 * by one on a background thread. The first address that answers HTTP 200 is saved under
 * BASE_SERVER_URL and passed to the caller's listener; if none answers, the listener's error
 * callback runs. Results are posted through a Handler, so callbacks run on the thread whose Looper
 * the singleton captured when it was created. The candidate list and the probe position live on
 * the one shared instance and carry over between calls.
 */
package com.tordatia.track.view.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.entity.Yunmingentity;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Yunminselecor {
    /**
     * Lazily created single instance. getInstance checks for null twice around a lock, so only the
     * first caller constructs it.
     */
    private static Yunminselecor yunminselecor;
    /**
     * Index of the next candidate to probe in urllist. Each failed probe advances it by one, and
     * nothing in this class resets it, so a later getsevices call resumes from where the previous
     * one stopped.
     */
    private int urlpossion = 0;
    /**
     * Candidate base addresses in probe order. Both getyuing paths append to this list, so each
     * call adds entries after any left from earlier calls.
     */
    private List<String> urllist = new ArrayList<>();

    public static Yunminselecor getInstance() {
        if (yunminselecor == null) {
            synchronized (Object.class) {
                if (yunminselecor == null) {
                    yunminselecor = new Yunminselecor();
                }
            }
        }
        return yunminselecor;
    }

    public void getyuing(final OnClickListeners onClickListeners) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("joinType", "39");
        Getmtdate.getmktdate("/Publicapi/User/getBeiyongHost", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                urllist.add("https://mirror-a.example");
                urllist.add("https://mirror-b.example");
                urllist.add("https://mirror-c.example");
                urllist.add("https://mirror-d.example");
                urllist.add("https://mirror-e.example");
                urllist.add("https://mirror-f.example");
                Log.d("print", getClass().getSimpleName() + ">>>>------集合------->" + urllist.toString());
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // In the error path the caller is told about a working address first. Only
                        // then is the host list requested again, so the reply can be stored under
                        // Yunmingentity.
                        getsevices(urllist, new OnClickListeners() {

                            @Override
                            public void onsuccess(String urls) {
                                onClickListeners.onsuccess(urls);
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("joinType", "39");
                                Getmtdate.getmktdate("/Publicapi/User/getBeiyongHost", jsonObject1.toString(), new Getmtdate.OndateListener() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(String o) {
                                        Log.d("print", getClass().getSimpleName() + ">>>>-------备用域名------>" + o);
                                        SharedUtil.putString("Yunmingentity", o);
                                    }
                                });
                            }

                            @Override
                            public void onerror() {
                                onClickListeners.onerror();
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onNext(String o) {
                Log.d("print", getClass().getSimpleName() + ">>>>-------备用域名------>" + o);
                SharedUtil.putString("Yunmingentity", o);
                Log.d("print", getClass().getSimpleName() + ">>>>---Yunmingentity---------->" + SharedUtil.getString("Yunmingentity"));

                Gson gson = new Gson();
                Yunmingentity yunmingentity = gson.fromJson(SharedUtil.getString("Yunmingentity"), Yunmingentity.class);
                for (int i = 0; i < yunmingentity.getInfo().size(); i++) {
                    urllist.add("https://" + yunmingentity.getInfo().get(i).getHost());
                }
                urllist.add("https://mirror-a.example");
                urllist.add("https://mirror-b.example");
                urllist.add("https://mirror-c.example");
                urllist.add("https://mirror-d.example");
                urllist.add("https://mirror-e.example");
                urllist.add("https://mirror-f.example");
                Log.d("print", getClass().getSimpleName() + ">>>>------集合------->" + urllist.toString());
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        getsevices(urllist, onClickListeners);
                    }
                }.start();
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the singleton. getInstance must first run on a thread with a Looper, such as the main
     * thread, or construction throws.
     */
    private Handler handler = new Handler();

    /**
     * Probes urllist from urlpossion onward and recurses once per failed candidate. It must run
     * off the main thread because connect and getResponseCode block.
     */
    public void getsevices(final List<String> urllist, final OnClickListeners onClickListeners) {
        // Stops once the index passes the last entry. With an empty list, size minus one is -1, so
        // 0 > -1 and the error callback fires at once.
        if (urlpossion > urllist.size() - 1) {
            Log.d("print", getClass().getSimpleName() + ">>>>----域名全部不可以用--------->");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onClickListeners.onerror();
                }
            });
            return;
        }
        Log.d("print", getClass().getSimpleName() + ">>>>----域名--------->" + urlpossion + urllist.get(urlpossion));
        try {
            URL url = new URL(urllist.get(urlpossion));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // Only status 200 counts as working; any other status or any exception moves on to the
            // next candidate. Example: with eight candidates where the first two fail and the
            // third answers 200, urlpossion ends at 2 and that address is saved.
            if (connection.getResponseCode() == 200) {
                Log.d("print", getClass().getSimpleName() + ">>>>----域名可以用--------->" + urllist.get(urlpossion));
                SharedUtil.putString("BASE_SERVER_URL", urllist.get(urlpossion));
                connection.disconnect();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the handler so the listener runs on the handler's thread
                        // rather than the probe thread.
                        onClickListeners.onsuccess(urllist.get(urlpossion));
                    }
                });
            } else {
                urlpossion++;
                Log.d("print", getClass().getSimpleName() + ">>>>----域名不可以用--------->" + connection.getResponseCode());
                connection.disconnect();
                getsevices(urllist, onClickListeners);
            }
        } catch (Exception e) {
            e.printStackTrace();
            urlpossion++;
            Log.d("print", getClass().getSimpleName() + ">>>>----域名不可以用----- e.---->" + e);
            getsevices(urllist, onClickListeners);
        }
    }

    /**
     * True when called on the main Looper's thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 接口回调
     */
    public interface OnClickListeners {
        /**
         * Receives the address that answered 200. onerror means every candidate from the current
         * index onward failed.
         */
        void onsuccess(String s);

        void onerror();
    }

}
