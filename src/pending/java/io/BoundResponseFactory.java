package io;

import app.fetch.SourceFetchResult;

import coil3.request.Options;

public final class BoundResponseFactory implements ResponseFactory {
    public final Z8.j_2 cache;
    public final DecodeSettings options;

    public BoundResponseFactory(Z8.j_2 cacheStrategy, DecodeSettings options) {
        this.cache = cacheStrategy;
        this.options = options;
    }

    /**
     * Builds a new ImageRequest for each call; the cache and settings are shared by all of them.
     */
    @Override
    public final ResponseHandler create(SourceFetchResult data, Options options) {
        return new ImageRequest(data.source, options, this.cache, this.options);
    }
}
