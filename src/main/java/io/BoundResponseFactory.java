package io;

import app.fetch.SourceFetchResult;

import coil3.request.Options;

public final class BoundResponseFactory implements ResponseFactory {
    public final kotlinx.coroutines.sync.Semaphore cache;
    public final DecodeSettings options;

    public BoundResponseFactory(kotlinx.coroutines.sync.Semaphore cacheStrategy, DecodeSettings options) {
        this.cache = cacheStrategy;
        this.options = options;
    }

    /**
     * Builds a new ImageRequest for each call; the cache and settings are shared by all of them.
     */
    @Override
    public final ResponseHandler create(SourceFetchResult data, Options options) {
        return new ImageRequest(data.getSource(), options, this.cache, this.options);
    }
}
