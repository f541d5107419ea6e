/*
 * Hands out shared remote service proxies built by the inherited ServiceFactory. Each proxy sits
 * in its own nested holder class, so it is created on the first call to musicApi or configApi and
 * reused after that. lookupService and resolveService both just delegate to ServiceFactory.create.
 */
package app.api.provider;

import app.network.api.AppServiceApi;
import app.api.provider.remote.MusicSearchService;
import app.net.client.ServiceFactory;

public class ServiceLocator extends ServiceFactory {
    public static Object lookupService(Class mService) {
        return ServiceFactory.create(mService);
    }

    public static Object resolveService(Class mService) {
        return ServiceFactory.create(mService);
    }

    public static class MusicSearchHolder {
        public static MusicSearchService api = (MusicSearchService) ServiceLocator.resolveService(MusicSearchService.class);
    }

    public ServiceLocator() {
    }

    public static MusicSearchService musicApi() {
        return MusicSearchHolder.api;
    }

    public static class ConfigApiHolder {
        public static AppServiceApi api = (AppServiceApi) ServiceLocator.lookupService(AppServiceApi.class);
    }

    public static AppServiceApi configApi() {
        return ConfigApiHolder.api;
    }
}
