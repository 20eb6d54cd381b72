/*
 * Creates one ResponseHandler for each fetched source result and set of request options.
 */
package io;

import app.fetch.SourceFetchResult;

import coil3.request.Options;

public interface ResponseFactory {
    ResponseHandler create(SourceFetchResult data, Options options);
}
