package com.velvonex.sdk.database.api;

import io.reactivex.functions.Consumer;

/**
 * What the SDK's database reads and writes hand their result to.
 */
public interface CustomizeConsumer<T> extends Consumer<T> {
}
