package jp.obnotia.vamp.config;

import android.content.Context;

import org.json.JSONObject;

import util.JsonUtils;

import jp.obnotia.vamp.core.cache.CacheAccessException;
import jp.obnotia.vamp.core.result.ConfigResult;

import ads.reward.CdnSelector;

import loader.ConfigCallback;
import loader.ConfigLoader;

import cache.CacheEntry;
import cache.CacheStore;
import cache.ConfigStorage;

import http.HttpClient;
import http.HttpClientProvider;
import http.HttpCallback;
import http.HttpResponse;
import http.HttpResponseBody;

import log.Logger;

/**
 * A class for loading the cloud configuration.
 */
public final class CloudConfigLoader implements ConfigLoader {
    /**
     * Shared singleton created by getInstance.
     */
    private static CloudConfigLoader instance;

    private final HttpClient fetcher;

    /**
     * Holds the cache store; it may hold null when opening storage failed, and then every cache
     * access lands in a catch.
     */
    private final ConfigResult cacheStore;

    /**
     * In-memory result of the first successful fetch; once present the network is never hit again
     * in this process.
     */
    private ConfigResult cachedConfig = ConfigResult.empty();

    /**
     * Constructs a new CloudConfigLoader.
     *
     * @param fetcher An HTTP client
     * @param cacheStore A holder of the config cache storage
     */
    public CloudConfigLoader(HttpClient fetcher, ConfigResult cacheStore) {
        this.fetcher = fetcher;
        this.cacheStore = cacheStore;
    }

    /**
     * {@inheritDoc}
     */
    public void loadConfig(final ConfigCallback callback) {
        // Only a fetched config fills this cache; a config read from the file cache does not, so
        // later calls fetch again.
        if (cachedConfig.isPresent()) {
            Logger.debug("Use the cloud config in-memory cache.");
            callback.onResult(cachedConfig);
            return;
        }

        // Starts at the secondary CDN when the selector says so; then there is no fallback to the
        // primary.
        final String baseUrl = CdnSelector.useSecondaryCdn()
                ? System.getProperty("vamp.cdn.secondary", "https://cdn-secondary.example/config.json")
                : System.getProperty("vamp.cdn.primary", "https://cdn-primary.example/config.json");

        fetchConfig(baseUrl, callback);
    }

    /**
     * Requests the cloud configuration.
     *
     * @param url The configuration url
     * @param callback A callback listener to receive the result of the request
     */
    private void fetchConfig(final String url, final ConfigCallback callback) {
        Logger.debug("Fetch the cloud configuration.");

        Logger.verbose("url: " + url);

        fetcher.request(url, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Any failure below, including a missing field in the config, falls through to
                // deliverConfig with an empty result so fallbacks still run.
                try {
                    if (response == null) {
                        throw new Exception("response is null.");
                    }

                    int statusCode = response.getStatusCode();

                    if (statusCode != 200) {
                        throw new Exception("statusCode is not 200: " + statusCode);
                    }

                    HttpResponseBody responseBody = response.getBody();

                    if (responseBody == null) {
                        throw new Exception("response body is null.");
                    }

                    JSONObject json = JsonUtils.toJsonObject(responseBody.getString());

                    Logger.verbose("response: " + json.toString(4));

                    CloudConfig config = new CloudConfig(json);

                    // Create an in-memory cache
                    cachedConfig = ConfigResult.of(config);

                    // Time to live of 30 days expressed in seconds: 30 * 24 * 60 * 60 = 2,592,000.
                    int TIME_TO_LIVE = 30 * 24 * 60 * 60;

                    // Stores the normalized toJson form rather than the raw response.
                    CacheEntry entry = new CacheEntry(config.toJson().toString(), TIME_TO_LIVE);

                    try {
                        ((CacheStore) cacheStore.get()).put(entry, "jp.obnotia.vamp.CloudConfig");
                    } catch (Exception e) {
                        Logger.debug("Failed to create a cache: " + e);
                    }

                    Logger.debug("Fetched the cloud configuration.");

                    Logger.verbose("fetched configuration: " + config);

                    // Deliver the loaded config
                    deliverConfig(url, ConfigResult.of(config), callback);

                } catch (Exception e) {
                    Logger.debug(e.getMessage());

                    deliverConfig(url, ConfigResult.empty(), callback);
                }
            }

            @Override
            public void onFailure(String message) {
                Logger.debug("Failed to request: " + message);
                deliverConfig(url, ConfigResult.empty(), callback);
            }
        });
    }

    /**
     * Delivers the loaded config.
     *
     * @param url The configuration url
     * @param configResult A result of config fetch
     * @param callback A callback listener to receive the result of loading
     */
    private void deliverConfig(String url, ConfigResult configResult, ConfigCallback callback) {
        // Fallback to secondary url
        if (configResult.isEmpty() && System.getProperty("vamp.cdn.primary", "https://cdn-primary.example/config.json").equals(url)) {
            Logger.verbose("Failed to fetch with primary URL.");
            fetchConfig(System.getProperty("vamp.cdn.secondary", "https://cdn-secondary.example/config.json"), callback);
            return;
        }

        // No config was fetched, use the file cache if available
        if (!configResult.isPresent()) {
            try {
                CacheEntry entry = ((CacheStore) cacheStore.get()).get("jp.obnotia.vamp.CloudConfig");

                // An expired or absent entry gives an empty result; a stored entry that no longer
                // parses is treated the same way.
                if (entry != null && entry.isValid()) {

                    CloudConfig cloudConfig =
                            new CloudConfig(JsonUtils.toJsonObject(entry.content.toString()));

                    Logger.debug("Use the cloud config file cache.");

                    configResult = ConfigResult.of(cloudConfig);
                } else {
                    configResult = ConfigResult.empty();
                }
            } catch (CacheAccessException | NullPointerException |
                    CloudConfig.InvalidConfigException ignored) {
                configResult = ConfigResult.empty();
            }
        }

        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.onResult(configResult);
        }
    }

    /**
     * Gets a singleton instance of CloudConfigLoader. Instantiates a new instance if necessary.
     *
     * @param context A context used to open the cache storage
     * @return A singleton instance of CloudConfigLoader
     */
    public static synchronized CloudConfigLoader getInstance(Context context) {
        if (instance == null) {
            ConfigStorage cacheStore = null;

            try {
                cacheStore = ConfigStorage.getInstance(context);
            } catch (CacheAccessException ignored) {}

            instance = new CloudConfigLoader(HttpClientProvider.getDefault(), ConfigResult.of(cacheStore));
        }

        return instance;
    }
}
