package io;

import app.fetch.SourceFetchResult;

import coil3.request.Options;

public final class BoundResponseFactory implements ResponseFactory {
    public final kotlinx.coroutines.sync.Semaphore parallelismLock;
    public final DecodeSettings exifPolicy;

    public BoundResponseFactory(kotlinx.coroutines.sync.Semaphore parallelismLock, DecodeSettings exifPolicy) {
        this.parallelismLock = parallelismLock;
        this.exifPolicy = exifPolicy;
    }

    /**
     * Builds a new ImageRequest for each call; the lock and settings are shared by all of them.
     */
    @Override
    public final ResponseHandler create(SourceFetchResult data, Options options) {
        return new ImageRequest(data.getSource(), options, this.parallelismLock, this.exifPolicy);
    }
}
