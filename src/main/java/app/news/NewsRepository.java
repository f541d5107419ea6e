/*
 * Caches an RSS news feed as a JSON list under the preference key key_news_result and answers
 * read-state questions against that cache. fetchNews either downloads and parses the feed,
 * rewriting the cache and its timestamp, or decodes the cached list. The other three methods
 * decode the same string on each call and clear it to an empty string when it fails to decode,
 * which later calls treat as no news.
 */
package app.news;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarovex.hot.ty.holy.activity.news.beans.NewsAdapterBeans;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;
import com.rometools.rome.feed.module.DCModuleImpl;
import com.rometools.rome.feed.module.Module;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import app.helper.PreferenceStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdom2.Element;

public class NewsRepository {
    // Returns the first unread item, marks it as read and stores the updated list.
    public static NewsAdapterBeans readFirstUnread() {
        String str_ = PreferenceStore.getInstance().getString("key_news_result", "");
        // An empty or absent cache returns null before any parsing, and nothing is written back.
        if (TextUtils.isEmpty(str_)) {
            return null;
        }
        Gson gson_ = new Gson();
        NewsAdapterBeans result = null;
        try {
            List<NewsAdapterBeans> newsItems_ = gson_.fromJson(str_, new TypeToken<List<NewsAdapterBeans>>() {
            }.getType());
            // Only the first unread item is flagged; later ones stay unread for the next call. If
            // all items are read, the loop ends with result null, yet the list is still written
            // back unchanged.
            for (NewsAdapterBeans item_ : newsItems_) {
                if (!item_.isHasRead()) {
                    result = item_;
                    item_.setHasRead(true);
                    break;
                }
            }
            PreferenceStore.getInstance().putString("key_news_result", gson_.toJson(newsItems_));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceStore.getInstance().putString("key_news_result", "");
        }
        return result;
    }

    /**
     * Same lookup as readFirstUnread but read-only: nothing is marked or re-encoded, so repeated
     * calls return an equal item until something marks it read.
     */
    public static NewsAdapterBeans peekFirstUnread() {
        String str_ = PreferenceStore.getInstance().getString("key_news_result", "");
        if (TextUtils.isEmpty(str_)) {
            return null;
        }
        Gson gson_ = new Gson();
        try {
            List<NewsAdapterBeans> newsItems_ = gson_.fromJson(str_, new TypeToken<List<NewsAdapterBeans>>() {
            }.getType());
            for (NewsAdapterBeans item_ : newsItems_) {
                if (!item_.isHasRead()) {
                    return item_;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceStore.getInstance().putString("key_news_result", "");
        }
        return null;
    }

    public static Observable<List<NewsAdapterBeans>> fetchNews() {
        long lastUpdateTime = PreferenceStore.getInstance().getLong("key_time_update_news", 0);
        Observable observable_ = Observable.just(new ArrayList<>());
        String cachedData = PreferenceStore.getInstance().getString("key_news_result", null);
        // Refreshes when more than 12 hours have passed or the cache is empty. Example: a last
        // update 13 hours ago gives 46,800,000 ms against a limit of 43,200,000, so the feed is
        // downloaded.
        if (System.currentTimeMillis() - lastUpdateTime > TimeUnit.HOURS.toMillis(12) || TextUtils.isEmpty(cachedData)) {
            if (TextUtils.isEmpty(AppConfig.news_url)) {
                // With no feed URL set, the caller gets a single empty list, and the cache and
                // timestamp stay untouched.
                return observable_;
            }
            return Observable.create(emitter -> {
                        try (XmlReader reader_ = new XmlReader(new URL(AppConfig.news_url))) {
                            SyndFeedInput input_ = new SyndFeedInput();
                            SyndFeed feed_ = input_.build(reader_);
                            emitter.onNext(feed_);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // tryOnError delivers the error once; the onComplete that follows is
                            // ignored by the emitter, which has already terminated.
                            emitter.tryOnError(e);
                        }
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(object -> {
                        // Because observeOn comes before map, this conversion and the preference
                        // writes run on the main thread.
                        List<NewsAdapterBeans> beans_ = new ArrayList<>();
                        SyndFeed feed_ = (SyndFeed) object;
                        String source = feed_.getTitle();
                        for (SyndEntry entry : feed_.getEntries()) {
                            NewsAdapterBeans bean_ = new NewsAdapterBeans();
                            List<Module> modules_ = entry.getModules();
                            bean_.setSource(source);
                            // Only the first module is checked. A date is set only when that
                            // module is a Dublin Core module that holds one.
                            if (modules_.isEmpty() == false) {
                                Module module_ = modules_.get(0);
                                if (module_ instanceof DCModuleImpl) {
                                    DCModuleImpl dcmodule = (DCModuleImpl) module_;
                                    if (dcmodule.getDate() != null) {
                                        long time = dcmodule.getDate().getTime();
                                        bean_.setPublishedAt(time);
                                    }
                                }
                            }
                            // When several media:thumbnail elements exist, the last one's url
                            // attribute wins.
                            for (Element element : entry.getForeignMarkup()) {
                                if (element.getNamespace().getPrefix().equals("media") && element.getName().equals("thumbnail")) {
                                    bean_.setUrlToImage(element.getAttributeValue("url"));
                                }
                            }
                            String author = entry.getAuthor();
                            String link = entry.getLink();
                            String title = entry.getTitle();
                            String description = entry.getDescription() == null ? null : entry.getDescription().getValue();
                            // content reuses the description text, so both fields hold the same
                            // value, or null when the entry has none.
                            String content = description;
                            bean_.setTitle(title);
                            bean_.setDescription(description);
                            bean_.setContent(content);
                            bean_.setAuthor(author);
                            bean_.setUrl(link);
                            beans_.add(bean_);
                        }
                        Gson gson_ = new Gson();
                        // The cache and timestamp are replaced only after a successful parse. A
                        // failed download leaves the old cache and a stale time, so the next call
                        // tries again.
                        PreferenceStore.getInstance().putString("key_news_result", gson_.toJson(beans_));
                        PreferenceStore.getInstance().putLong("key_time_update_news", System.currentTimeMillis());
                        return beans_;
                    });
        } else {
            return Observable.just(cachedData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(object -> {
                        // Decoding here also runs on the main thread, and a malformed cache
                        // reaches the subscriber as an error instead of being cleared.
                        return new Gson().fromJson(object, new TypeToken<List<NewsAdapterBeans>>() {
                        }.getType());
                    });
        }
    }

    /**
     * True as soon as one item lacks the read flag. False for an empty cache, an all-read list or
     * a cache that fails to decode, and in that last case the cache is also cleared.
     */
    public static boolean hasUnread() {
        String str_ = PreferenceStore.getInstance().getString("key_news_result", "");
        if (TextUtils.isEmpty(str_)) {
            return false;
        }
        Gson gson_ = new Gson();
        List<NewsAdapterBeans> newsItems_;
        try {
            newsItems_ = gson_.fromJson(str_, new TypeToken<List<NewsAdapterBeans>>() {
            }.getType());
            for (NewsAdapterBeans item_ : newsItems_) {
                if (!item_.isHasRead()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceStore.getInstance().putString("key_news_result", "");
        }
        return false;
    }
}
