/*
 * Work that takes a Kotlin Continuation and returns an Object result.
 */
package io;

public interface ResponseHandler {
    Object process(kotlin.coroutines.Continuation continuation);
}
