/*
 * Dagger factory producing a new JsonParser on every get call, each wrapping the
 * kotlinx.serialization Json obtained from its provider.
 */
package com.dallavex.client.core.data.internal.data;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class JsonParserFactory implements Factory<JsonParser> {
    private final Provider<Json> jsonParserProvider;

    public JsonParserFactory(Provider<Json> jsonParserProvider) {
        this.jsonParserProvider = jsonParserProvider;
    }

    @Override
    public JsonParser get() {
        // The provider is queried on each call, so whether parsers share one Json depends on how
        // that provider is scoped.
        return newInstance(jsonParserProvider.get());
    }

    public static JsonParserFactory create(Provider<Json> jsonParserProvider) {
        return new JsonParserFactory(jsonParserProvider);
    }

    public static JsonParser newInstance(Json jsonParser) {
        return new JsonParser(jsonParser);
    }
}
